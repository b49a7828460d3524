import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 *  Reports an error that a caller caught: to the log (standard error, which the program sends to
 *  output_messages.txt) and to the user in an error dialog.
 */

public class ErrorHandler
{
  /**
   *  Report an error.
   *
   *  @param message          the message for the user
   *  @param class_name       the class in which the error was caught
   *  @param method_name      the method in which the error was caught
   *  @param exception        the exception caught
   *  @param print_stack_trace true to also write the exception's stack trace to the log (the
   *                          Vstat print path asks for it); the log otherwise gets one line
   */

  public static void handleError(String message, String class_name, String method_name,
                                 Exception exception, boolean print_stack_trace)
  {
    System.err.println("Error in " + class_name + "." + method_name + ": " + message
                       + " (" + exception + ")");
    if (print_stack_trace)
      exception.printStackTrace();

    if (GraphicsEnvironment.isHeadless())
      return;

    // The dialog is shown from the event queue, since callers may run in a reader thread or in
    // a paint method.
    final String dialog_text = message + "\n" + exception;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        JOptionPane.showMessageDialog(null, dialog_text, "Error", JOptionPane.ERROR_MESSAGE);
      }
    });
  }
}
