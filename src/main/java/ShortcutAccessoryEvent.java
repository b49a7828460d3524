/*
 * Carries a Vector of Shortcut objects from a source to ShortcutAccessoryListener callbacks.
 */
import java.util.EventObject;
import java.util.Vector;

   /**
    * ShortcutAccessoryEvent is a simple event object which contains a Vector of Shortcuts
    */
   public class ShortcutAccessoryEvent extends EventObject {
      /**
       * Fixed value used by Java serialization for this EventObject subclass.
       */
      static final long serialVersionUID = 1L;
   
   // ---------------------------------------------------------------------------------------
   
      protected Vector<Shortcut> shortcuts;
   
   // ---------------------------------------------------------------------------------------
   
      public ShortcutAccessoryEvent(Object source, Vector<Shortcut> shortcuts) {
         super(source);
         // Keeps the caller's Vector itself, so later changes to it are seen through
         // getShortcutVector.
         this.shortcuts = shortcuts;
      }
   
   // ---------------------------------------------------------------------------------------
   
      public Vector<Shortcut> getShortcutVector() {
         return shortcuts;
      }
   }
