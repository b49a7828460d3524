/**
 *  Thrown by XMLParser when a file cannot be found, cannot be read, or does not hold the XML it
 *  expects. The message says what went wrong.
 */

public class XMLParserException extends Exception
{
  static final long serialVersionUID = 1L;

  /**
   *  Constructor.
   *
   *  @param message  what went wrong
   */

  public XMLParserException(String message)
  {
    super(message);
  }
}
