/*
 * Pairs each filter with the extension at the same index, so the two arrays must stay in the same
 * order and length.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  Each file filter accepts its own extension in either case and a folder, and refuses another
 *  extension.
 */

public class FileFilterTest
{
  @Rule
  public TemporaryFolder temporary_folder = new TemporaryFolder();

  @Test
  public void acceptsItsExtensionAndFolders() throws Exception
  {
    FileFilter[] filters = {new FileFilterJPG(), new FileFilterPNG(), new FileFilterPostscript(),
                            new FileFilterPowerpoint(), new FileFilterExcel(),
                            new FileFilterText(), new FileFilterCSV()};
    String[] extensions = {"jpg", "png", "eps", "ppt", "xls", "txt", "csv"};
    // The folder's name ends in ".dir", so a filter must accept it for being a directory, not for
    // its name.
    File folder = temporary_folder.newFolder("images.dir");

    for (int i = 0; i < filters.length; i++)
      {
        String extension = extensions[i];
        // The next entry, wrapping from csv back to jpg; no extension repeats, so it always
        // differs from the filter's own.
        String other = extensions[(i + 1) % extensions.length];
        assertTrue(extension, filters[i].accept(new File(folder, "plot." + extension)));
        assertTrue(extension, filters[i].accept(new File(folder, "PLOT." + extension.toUpperCase())));
        assertTrue(extension, filters[i].accept(folder));
        assertFalse(extension, filters[i].accept(new File(folder, "plot." + other)));
        // "plotjpg" ends in the extension but has no dot, so a bare suffix match would fail here.
        assertFalse(extension, filters[i].accept(new File(folder, "plot" + extension)));
      }
  }
}
