import java.util.Vector;

/**
 * This class represents the valid XML tag data.
 */

public class XMLTree
{
   private String tag;
   private Object value;

   private int value_type;
   /**
    * value_type starts at 0, the same as STRING, so a tree with no value prints its tag followed
    * by null.
    */
   private int STRING = 0, BINARY_DATA = 1, VECTOR = 2;



   /**
    * Constructor.
    */

   public XMLTree(String tag)
   {
      this.tag = tag;
   }

   /**
    * Adds string tag data.
    */

   public void addValue(String value)
   {
      this.value = value;
      value_type = STRING;
   }

   /**
    * Adds binary data to this tree. This should typically correspond with
    * data initialized with "bin_" as the prefix.
    */

   public void addValue(byte value[])
   {
      this.value = value;
      value_type = BINARY_DATA;
   }

   /**
    * Adds a list of tags to this tree.
    */

   public void addValue(Vector value)
   {
      this.value = value;
      value_type = VECTOR;
   }

   /**
    * Returns the tag represented at the current tree level.
    */

   public String getTag()
   {
      return tag;
   }

   /**
    * Returns the value held at this level of the tree. Since the value
    * can be many different data types such as string, binary data, or
    * a tree list of other subordinate XML tree objects, the returned
    * object can be cast into its proper subclass.
    */

   public Object getValue()
   {
      return value;
   }

   /**
    * Returns the value held at the tag that matches the specified tag name,
    * searching the subordinate trees recursively. If the tag name is used
    * multiple times, only the last value found is returned.
    */

   public Object getValue(String param_name)
   {
      Object ret_val = null;

      // A matching tag returns its own value without searching below it. Otherwise every child is
      // searched and the last non-null match wins, so of two <temp> children the second counts. A
      // match holding null counts as not found.
      if (param_name.equals(tag))
         ret_val = value;
      else if (value_type == VECTOR)
      {
         Vector value = (Vector) this.value;

         for (int i = 0; i < value.size(); ++i)
         {
            // XMLParser adds only XMLTree children, so this cast holds for parsed trees.
            Object sub_tree_val = ((XMLTree) value.elementAt(i)).getValue(param_name);
            if (sub_tree_val != null)
               ret_val = sub_tree_val;
         }
      }

      return ret_val;
   }

   /**
    * This method prints this tree and all subordinate trees.
    */

   public void printTree()
   {
      printTree(0);
   }

   /**
    * Prints this XML tree and all trees subordinate to this one.
    */

   public void printTree(int buffer)
   {
      for (int i = 0; i < buffer; ++i)
         System.out.print(" ");

      System.out.print("<" + tag + ">    ");

      if (value_type == STRING)
         System.out.println((String) value);
      else if (value_type == BINARY_DATA)
         System.out.println("[binary data]");
      else if (value_type == VECTOR)
      {
         System.out.println("");

         Vector value = (Vector) this.value;

         // Each level indents four more spaces.
         for (int i = 0; i < value.size(); ++i)
            ((XMLTree) value.elementAt(i)).printTree(buffer + 4);
      }
   }
}
