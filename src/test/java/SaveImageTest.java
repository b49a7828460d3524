import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Save Image... saves the map (Filtering tab) and the profile graph (Profile tab) as
 * PNG, JPG, EPS and PowerPoint. The format is the one of the file filter chosen in the save
 * chooser; PNG, JPG and EPS are made at the size typed into ImageSizeDialog, PowerPoint on a
 * 1024 x 768 slide. The scatter plot image needs a generated scatter plot and is left to the
 * scatter plot tests.
 */

public class SaveImageTest
{
  @ClassRule
  public static TemporaryFolder temp_folder = new TemporaryFolder();

  private static PdispWindow window;

  /**
   * A window with the binary test file open, as after File > Open File...
   */

  @BeforeClass
  public static void openWindow() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.getRoot(), "images.pmp");
  }

  @AfterClass
  public static void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  /**
   * The map saves in every format: PNG and JPG decode at the asked size, the EPS has the EPS
   * header and the asked bounding box, the PowerPoint file opens with POI as one 1024 x 768 slide.
   * A name typed without extension gets the one of the chosen filter.
   */

  @Test
  public void mapIsSavedInEveryFormat() throws Exception
  {
    checkEveryFormat(0, "map");
  }

  /**
   * The profile graph saves in every format, as the map does.
   */

  @Test
  public void profileGraphIsSavedInEveryFormat() throws Exception
  {
    checkEveryFormat(1, "profile");
  }

  /**
   * Cancel in the size dialog writes nothing and shows no "saved" message.
   */

  @Test
  public void cancelledSizeDialogWritesNothing() throws Exception
  {
    checkDismissedSizeDialogWritesNothing("cancelled.png", d -> button(d, "Cancel").doClick());
  }

  /**
   * Closing the size dialog with its window close button writes nothing and shows no "saved"
   * message, as Cancel does.
   */

  @Test
  public void closedSizeDialogWritesNothing() throws Exception
  {
    checkDismissedSizeDialogWritesNothing("closed.png", d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
  }

  /* Saves the Profile tab as a PNG, dismisses the size dialog with dismiss, and checks that no
     file was written and no message shown */

  private void checkDismissedSizeDialogWritesNothing(String file_name, Consumer<JDialog> dismiss) throws Exception
  {
    TestWindows.showTab(window, 1);
    GuiDriver.clearMessages();
    File target = new File(temp_folder.getRoot(), file_name);
    GuiDriver.chooseFile(target, "PNG");
    final boolean[] answered = new boolean[1];
    GuiDriver.handleNext(d -> {
      if (!(d instanceof ImageSizeDialog)) return false;
      dismiss.accept(d);
      answered[0] = true;
      return true;
    });
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Image...").doClick());
    GuiDriver.waitFor("the size dialog to be dismissed", 30000,
      () -> answered[0] && window.getCursor().getType() != Cursor.WAIT_CURSOR);
    assertFalse(target.exists());
    assertTrue(GuiDriver.messages().isEmpty());
  }

  /**
   * The legend image of the Profile tab's check boxes, with the temperature of every profile
   * ticked, is drawn within the height it is given.
   */

  @Test
  public void legendImageFitsItsHeight() throws Exception
  {
    Object control_panel = TestWindows.field(TestWindows.field(window, "graph_panel"), "control_panel");
    JCheckBox[][] checkbox = (JCheckBox[][]) TestWindows.field(control_panel, "checkbox");
    BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      boolean[] selected = new boolean[checkbox.length];
      for (int x = 0; x < checkbox.length; x++)
      {
        selected[x] = checkbox[x][0].isSelected();
        checkbox[x][0].setSelected(true);
      }
      Graphics2D g = image.createGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, 400, 300);
      ((PdispControlPanel) control_panel).makeImage(g, 0, 0, 400, 150);
      g.dispose();
      for (int x = 0; x < checkbox.length; x++) checkbox[x][0].setSelected(selected[x]);
    });
    int lowest = -1;
    for (int y = 0; y < 300; y++)
      for (int x = 0; x < 400; x++)
        if (image.getRGB(x, y) != Color.white.getRGB()) lowest = y;
    assertTrue("drawn down to row " + lowest, lowest >= 0 && lowest < 150);
  }

  /* Saves the tab's image as PNG, JPG, EPS and PPT and checks each file. */

  private void checkEveryFormat(int tab, String name) throws Exception
  {
    TestWindows.showTab(window, tab);

    BufferedImage png = ImageIO.read(saveImage(name + "_png", "PNG", "png", new Dimension(640, 410)));
    assertEquals(640, png.getWidth());
    assertEquals(410, png.getHeight());

    BufferedImage jpg = ImageIO.read(saveImage(name + "_jpg", "JPEG", "jpg", new Dimension(500, 700)));
    assertEquals(500, jpg.getWidth());
    assertEquals(700, jpg.getHeight());

    File eps = saveImage(name + "_eps", "Encapsulated", "eps", new Dimension(300, 200));
    String text = new String(Files.readAllBytes(eps.toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(text, text.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
    assertTrue(text.contains("%%BoundingBox: 0 0 300 200"));

    File ppt = saveImage(name + "_ppt", "PowerPoint", "ppt", null);
    try (HSLFSlideShow show = new HSLFSlideShow(new FileInputStream(ppt)))
    {
      assertEquals(1, show.getSlides().size());
      assertEquals(new Dimension(1024, 768), show.getPageSize());
      assertFalse(show.getSlides().get(0).getShapes().isEmpty());
    }
  }

  /*
   * File > Save Image... with the named filter and the name without extension; the size dialog,
   * when given, is answered with the size typed into its fields. Returns the file, once the
   * "Image Saved" message has come.
   */

  private File saveImage(String name, String filter, String extension, Dimension size) throws Exception
  {
    GuiDriver.clearMessages();
    GuiDriver.chooseFile(new File(temp_folder.getRoot(), name), filter);
    if (size != null)
    {
      GuiDriver.handleNext(d -> {
        if (!(d instanceof ImageSizeDialog)) return false;
        List<JTextField> fields = GuiDriver.findAll(d.getContentPane(), JTextField.class);
        fields.get(0).setText("" + size.width);
        fields.get(1).setText("" + size.height);
        button(d, "Save...").doClick();
        return true;
      });
    }
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Image...").doClick());
    GuiDriver.waitFor("the image to be saved", 60000,
      () -> GuiDriver.messages().contains("Image Saved: The image has been saved."));
    File saved = new File(temp_folder.getRoot(), name + "." + extension);
    assertTrue(saved.getName(), saved.length() > 0);
    return saved;
  }

  private static JButton button(java.awt.Container c, String text)
  {
    for (JButton b : GuiDriver.findAll(c, JButton.class))
    {
      if (text.equals(b.getText())) return b;
    }
    throw new AssertionError("no button " + text);
  }
}
