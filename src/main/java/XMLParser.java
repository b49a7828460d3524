import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/* This class parses through the specified Stream data buffer expecting to find a multi-level XML tree. If valid XML is found,
 * creates a tree based at the first top level tags found and returns that tree
 */

public class XMLParser
{
   /**
    * This method parses through the specified file and creates a tree based at the first top level
    * tags found and returns that tree
    */

   public XMLTree parseFile(String fname) throws XMLParserException
   {
      XMLTree tree = null;

      try
      {
         File file = new File(fname);
         if (file.exists() == false)
         {
            String mess = "The parameter file " + fname + " could not be found. Please check the name of the file and try running the program again.";
            throw new XMLParserException(mess);
         }

         DataInputStream dis = new DataInputStream(new FileInputStream(file));

         try
         {
            tree = parseTree(dis, null);
         }
         finally
         {
            dis.close();
         }
      }
      catch (IOException e)
      {
         String mess = "" + e;
         throw new XMLParserException(mess);
      }

      return tree;
   }

   /**
    * This method parses through the specified buffer and creates a tree based at the first top level
    * tags found and returns that tree
    */

   public XMLTree parseFile(DataInputStream dis) throws XMLParserException
   {
      // The caller keeps the stream, which is not closed here and is left just past the root's
      // closing tag.
      XMLTree tree = parseTree(dis, null);

      return tree;
   }



   ///////////////////////////////////////////////////////////////////////////
   //                                                                       //
   // Internal methods                                                      //
   //                                                                       //
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Creates an XML tree based at the next tag found.
    */

   private XMLTree parseTree(DataInputStream dis, String next_tag) throws XMLParserException
   {
      XMLTree tree = null;

      try
      {
         // read the opening tag if none was given

         if (next_tag == null)
            next_tag = getNextTag(dis, ' ');

         // we have a tag, this tree is based here; strip the angle brackets.

         String tag_name = next_tag.substring(1, next_tag.length() - 1);

         tree = new XMLTree(tag_name);

         // Check to see if this data is in binary form, in which case it is not
         // text and should be read immediately.

         String end_tag = "";

         // The four-byte size starts right after the opening tag's '>'. Only white space may
         // follow the bytes before the closing tag. If the read fails, the value is null.
         if (next_tag.startsWith("<bin_"))
         {
            tree.addValue(readBinaryData(dis));
            end_tag = getNextTag(dis, ' ');
         }
         else
         {
            // look for further XML tags within this tag until we find the end
            // tag that satisfies this tag
            Vector sub_tree_tags = new Vector();

            char next_char = ' ';
            // Text is gathered between all tags here but kept only when there are no children.
            // Tabs and line breaks are dropped, so "a" and "b" on two lines become "ab". Spaces
            // survive until the final trim.
            String accumulator = "";

            // A child's opening tag goes to a recursive parseTree, which consumes everything
            // through the child's closing tag. The first closing tag reached at this level ends
            // the loop, and the check below rejects it unless it matches.
            while (end_tag.startsWith("</") == false)
            {
               // get next tag

               // first read up to the start of the next tag

               while (next_char != '<')
               {
                  int i = dis.read();
                  if (i == -1)
                     throwEOFException();

                  next_char = (char) i;

                  // add to temporary string only if not white space

                  if (next_char != '\n' && next_char != '\r' && next_char != '\t' && next_char != '<')
                     accumulator += next_char;
               }

               // we have the beginning of a new tag

               end_tag = "<";

               // now get the rest of the tag, ignoring white space but retaining spaces within the tag

               while (next_char != '>')
               {
                  int i = dis.read();
                  if (i == -1)
                     throwEOFException();

                  next_char = (char) i;

                  // add to temporary string only if not white space

                  if (next_char != '\n' && next_char != '\r' && next_char != '\t')
                     end_tag += next_char;
               }

               // add this tag information unless this is an ending or special tag

               if ((end_tag.startsWith("</") == false) && (end_tag.startsWith("<?") == false) && (end_tag.startsWith("<!") == false))
                  sub_tree_tags.add(parseTree(dis, end_tag));
            }

            if (sub_tree_tags.size() == 0)
               tree.addValue(accumulator.trim());
            else
               tree.addValue(sub_tree_tags);
         }

         // The text after '<' is compared with the text after '</': "station>" comes from both
         // "<station>" and "</station>". An opening tag with attributes never matches its closing
         // tag.
         if (next_tag.substring(1).equals(end_tag.substring(2)) == false)
         {
            String mess = "The tag " + next_tag + " either does not have a matching tag or the tags are not properly nested.";
            throw new XMLParserException(mess);
         }
      }
      catch (IOException e)
      {
         // Any I/O failure during parsing is reported as a premature end of data.
         throwEOFException();
      }

      return tree;
   }

   /**
    * Finds the next XML tag string starting from the current position.
    */

   private String getNextTag(DataInputStream dis, char next_char) throws XMLParserException
   {
      String tag = "";

      try
      {
         // first find the first character that is not white space

         while (next_char != '<')
         {
            int i = dis.read();
            if (i == -1)
               throwEOFException();

            // Only spaces, tabs and line breaks may precede the '<'. Any other character, such as
            // stray text around the root, raises an error.
            next_char = (char) i;

            // check for unexpected characters

            if (next_char != '<' && next_char != ' ' && next_char != '\n' && next_char != '\r' && next_char != '\t')
            {
               String mess = "A bad character was read from the XML data. The character \"" + next_char + "\" was read while the program was looking for an XML tag. Please check the XML code and try again.";
               throw new XMLParserException(mess);
            }
         }

         // we need to check for a comment or declaration, signified by '<!' or '<?'

         int i = dis.read();
         if (i == -1)
            throwEOFException();
         next_char = (char) i;

         // Comments and declarations, such as a prolog, are skipped to the first '>' and the
         // search restarts, so several may come before the root.
         if (next_char == '!' || next_char == '?')
         {
            // ignore all characters until we reach the '>' character

            while (next_char != '>')
            {
               i = dis.read();
               if (i == -1)
                  throwEOFException();
               next_char = (char) i;
            }

            // get next tag

            tag = getNextTag(dis, ' ');
         }
         else
         {
            // we have another character than '!' or '?' meaning a regular tag
            tag = "<" + next_char;

            // now get the rest of the tag, ignoring line breaks but retaining spaces within the tag

            while (next_char != '>')
            {
               // Unlike tags read inside parseTree, tags read here keep their tabs.
               i = dis.read();
               if (i == -1)
                  throwEOFException();
               next_char = (char) i;

               // add to temporary string only if not a line break

               if (next_char != '\n' && next_char != '\r')
                  tag += next_char;
            }
         }
      }
      catch (IOException e)
      {
         throwEOFException();
      }

      return tag;
   }

   /**
    * Reads binary data. The data opens with a four byte big-endian size, followed
    * by that many bytes which are read into a byte array.
    */

   private byte[] readBinaryData(DataInputStream dis)
   {
      byte bin_data[] = null;

      try
      {
         int b1 = dis.read();
         int b2 = dis.read();
         int b3 = dis.read();
         int b4 = dis.read();

         if ((b1 | b2 | b3 | b4) < 0)
            throw new EOFException();

         // The size is big-endian: bytes 0, 0, 1, 0 give 256. A first byte of 128 or more
         // overflows to a negative size and is rejected below.
         int size = b1 * (256 * 256 * 256) + b2 * (256 * 256) + b3 * 256 + b4;

         if (size < 0)
            throw new IOException("Invalid binary data size: " + size);

         // read in blocks so that storage only grows with the data actually present

         ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(size, 8192));
         // The output starts at no more than 8192 bytes and grows only as bytes arrive. A stream
         // that ends early throws EOFException.
         byte buffer[] = new byte[8192];
         int remaining = size;

         while (remaining > 0)
         {
            // read may return fewer bytes than asked, so remaining counts down until the declared
            // size is met.
            int n = dis.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n == -1)
               throw new EOFException();

            bos.write(buffer, 0, n);
            remaining -= n;
         }

         bin_data = bos.toByteArray();
      }
      catch (IOException ioe)
      {
         // The error is only printed and null is returned, so parsing carries on with the closing
         // tag.
         System.out.println(ioe);
      }

      return bin_data;
   }

   /**
    * This method throws the EOF exception
    */

   private void throwEOFException() throws XMLParserException
   {
      String mess = "The end of the XML data was reached prematurely. It is likely that the XML code is not properly formed. Please check the XML code and try again.";
      throw new XMLParserException(mess);
   }
}
