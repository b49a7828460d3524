import java.util.EventListener;

   /**
    * ShortcutAccessoryListener is a listener interface.
    */
   public interface ShortcutAccessoryListener extends EventListener {
      /**
       * Called with an event carrying the Vector of Shortcuts.
       */
      public void shortcutsUpdated(ShortcutAccessoryEvent shortcut_event);
   }
