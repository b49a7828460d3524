import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Page Setup..., Print Preview... and Print... on the Profile tab. PdispWindow prints
 * through PrinterJob.getPrinterJob(), whose job takes the default print service of
 * PrintServiceLookup. Where no printer is at hand, the test registers a lookup whose default
 * service is Java's own PostScript stream print service writing into a file, so the page setup
 * and print dialogs of PrinterJob come up as for a printer, and printing writes PostScript.
 */

public class PrintTest
{
  @ClassRule
  public static TemporaryFolder temp_folder = new TemporaryFolder();

  private static PdispWindow window;
  private static StreamPrintService stream_service;
  private static FileOutputStream stream;

  /**
   * The default print service while a test runs, null otherwise.
   */

  private static class StreamServiceLookup extends PrintServiceLookup
  {
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
    {
      return stream_service == null ? new PrintService[0] : new PrintService[] {stream_service};
    }

    public PrintService[] getPrintServices()
    {
      return getPrintServices(null, null);
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
    {
      return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService()
    {
      return stream_service;
    }
  }

  /**
   * A window with the binary test file open, on the Profile tab.
   */

  @BeforeClass
  public static void openWindow() throws Exception
  {
    PrintServiceLookup.registerServiceProvider(new StreamServiceLookup());
    window = TestWindows.windowWithTestFile(temp_folder.getRoot(), "print.pmp");
    TestWindows.showTab(window, 1);
  }

  @AfterClass
  public static void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  @After
  public void removeStreamService() throws Exception
  {
    stream_service = null;
    if (stream != null) stream.close();
    stream = null;
  }

  /**
   * Print Preview shows the one page of the Profile tab, with no next page.
   */

  @Test
  public void printPreviewShowsThePage() throws Exception
  {
    GuiDriver.click(() -> TestWindows.menuItem(window, "Print Preview...").doClick());
    final PrintPreviewDialog[] preview = new PrintPreviewDialog[1];
    GuiDriver.waitFor("the preview", 10000, () -> (preview[0] = showing(PrintPreviewDialog.class)) != null);
    SwingUtilities.invokeAndWait(() -> {
      assertEquals("Print Preview", preview[0].getTitle());
      assertEquals("Page 1 of 1", GuiDriver.find(preview[0].getContentPane(), JLabel.class).getText());
      assertFalse(button(preview[0], "Next").isEnabled());
      assertTrue(GuiDriver.find(preview[0].getContentPane(), PrintPreviewCanvas.class).isShowing());
      button(preview[0], "Close").doClick();
      assertFalse(preview[0].isShowing());
    });
  }

  /**
   * Page Setup turned to landscape is kept for the tab; Print then writes one PostScript page in
   * landscape into the stream service's file.
   */

  @Test
  public void pageSetupAndPrintWritePostScript() throws Exception
  {
    File output = temp_folder.newFile("printed.ps");
    useStreamService(output);

    GuiDriver.handleNext(d -> {
      if (!d.getTitle().equals("Page Setup")) return false;
      button(d, "Landscape").doClick();
      button(d, "OK").doClick();
      return true;
    });
    GuiDriver.click(() -> TestWindows.menuItem(window, "Page Setup...").doClick());
    GuiDriver.waitFor("the page setup", 10000,
      () -> profilePageFormat() != null);
    assertEquals(PageFormat.LANDSCAPE, profilePageFormat().getOrientation());

    GuiDriver.handleNext(d -> {
      if (!d.getTitle().equals("Print")) return false;
      button(d, "Print").doClick();
      return true;
    });
    GuiDriver.click(() -> TestWindows.menuItem(window, "Print...").doClick());
    GuiDriver.waitFor("the printed file", 30000, () -> readText(output).contains("%%EOF"));
    String text = readText(output);
    assertTrue(text.substring(0, 100), text.startsWith("%!PS-Adobe-3.0"));
    assertTrue(text.contains("%%Page: 1 1"));
    assertEquals(1, text.split("\nshowpage").length - 1);
    // Landscape: the page's first transform is a quarter turn [0 -a a 0 x y] (portrait: [a 0 0 a x y]).
    Matcher page_matrix = Pattern.compile("\\[([-0-9.]+) ([-0-9.]+) [-0-9.]+ [-0-9.]+ [-0-9.]+ [-0-9.]+\\] concat").matcher(text);
    assertTrue(page_matrix.find(text.indexOf("%%Page: 1 1")));
    assertEquals("0.0", page_matrix.group(1));
    assertTrue(page_matrix.group(2).startsWith("-"));
    // The page shows the first record's sonde time, "1/15/2024 0:00:00Z", as a hex string.
    assertTrue(text.contains(hex("1/15/2024 0:00:00Z")));
  }

  private static String hex(String s)
  {
    StringBuilder b = new StringBuilder("<");
    for (char c : s.toCharArray()) b.append(String.format("%02x", (int) c));
    return b.append(">").toString();
  }

  /* The PostScript stream print service, writing into the file, as the default service. */

  private static void useStreamService(File output) throws Exception
  {
    StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
      DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
    stream = new FileOutputStream(output);
    stream_service = factories[0].getPrintService(stream);
  }

  private static PageFormat profilePageFormat()
  {
    try
    {
      return (PageFormat) TestWindows.field(window, "profile_page_format");
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  private static String readText(File f)
  {
    try
    {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  private static <T extends Window> T showing(Class<T> type)
  {
    for (Window w : Window.getWindows())
    {
      if (type.isInstance(w) && w.isShowing()) return type.cast(w);
    }
    return null;
  }

  private static AbstractButton button(JDialog d, String text)
  {
    for (AbstractButton b : GuiDriver.findAll(d.getContentPane(), AbstractButton.class))
    {
      if (text.equals(b.getText())) return b;
    }
    throw new AssertionError("no button " + text);
  }
}
