import java.awt.Color;
import java.io.Serializable;

/**
 *  A shortcut to a directory or file in the file chooser's Shortcuts list: its path, an optional
 *  alias shown in place of the path, and the name of the colour the list shows it in.
 *  PdispGlobals saves the list with the program state, so a Shortcut is Serializable.
 */

public class Shortcut
     implements Serializable
{
  static final long serialVersionUID = 1L;

  private String alias;
  private String path;
  // The name of one of java.awt.Color's constants, e.g. "black", "red" or "darkGray"
  private String color_string;

  /**
   *  Constructor.
   *
   *  @param alias         the alias, or "" for none
   *  @param path          the directory or file
   *  @param color_string  the colour name; "" means black
   */

  public Shortcut(String alias, String path, String color_string)
  {
    this.alias = alias;
    this.path = path;
    setColor(color_string);
  }

  /**
   *  Get the alias, "" if there is none.
   */

  public String getAlias()
  {
    return alias;
  }

  /**
   *  Set the alias; "" removes it.
   */

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  /**
   *  Tell whether the shortcut has an alias.
   */

  public boolean hasAlias()
  {
    return alias.length() > 0;
  }

  /**
   *  Get the path of the directory or file.
   */

  public String getPath()
  {
    return path;
  }

  /**
   *  Get the name the list sorts the shortcut by: the alias, or the path when there is none.
   */

  public String getName()
  {
    if (hasAlias())
      {
        return alias;
      }

    return path;
  }

  /**
   *  Get the text the list shows for the shortcut: the alias, or the path when there is none.
   */

  public String getDisplayName()
  {
    return getName();
  }

  /**
   *  Get the colour name.
   */

  public String getColorString()
  {
    return color_string;
  }

  /**
   *  Set the colour by name; "" means black.
   */

  public void setColor(String color_string)
  {
    // ShortcutsAccessory passes "" when it resets a shortcut to no alias, and shows the colour
    // in the alias field unless it is "black".
    if (color_string.length() == 0)
      {
        color_string = "black";
      }
    this.color_string = color_string;
  }

  /**
   *  Get the colour the name stands for, black for a name that is not one of java.awt.Color's
   *  constants.
   */

  public Color getColor()
  {
    Color color = Color.black;

    try
      {
        color = (Color)Color.class.getField(color_string).get(null);
      }
    catch (Exception e)
      {
      }

    return color;
  }
}
