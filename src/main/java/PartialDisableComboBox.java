import java.awt.Component;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * A subclass on JComboBox that allows for disabling (via greying out) of individual JComboBox elements
 */
public class PartialDisableComboBox extends JComboBox {
	
	private static final long serialVersionUID = -1690671707274328126L;
	
	// Vector to hold the actual disable/enable status of the JComboBox items
	Vector item_state_vector = new Vector();

	/**
	 * Creates a PartialDisableComboBox without any elements
	 */
	public PartialDisableComboBox(){
		
		// set up our new renderer
		setRenderer( new BasicComboBoxRenderer(){
			private static final long serialVersionUID = -2774241371293899669L;
			public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ){
				// call the main code to set up the list renderer
				Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// use the setEnabled method on the new component to enable or disable it
				boolean item_enabled = !(index>=0 && index<item_state_vector.size() && !getItemState(index));
				listCellRendererComponent.setEnabled(item_enabled);
				listCellRendererComponent.setFocusable(item_enabled);
				// return the new component
				return listCellRendererComponent;
			}
		});
	}//public PartialDisableComboBox()
	
	/**
	 * Creates a PartialDisableComboBox and initializes it with the given String array
	 * @param items The String array to initialize the PartialDisableComboBox with
	 */
	public PartialDisableComboBox( String[] items ){
		
		// set up our new renderer
		setRenderer( new BasicComboBoxRenderer(){
			private static final long serialVersionUID = -2774241371293899669L;
			public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ){
				// call the main code to set up the list renderer
				Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// use the setEnabled method on the new component to enable or disable it
				boolean item_enabled = !(index>=0 && index<item_state_vector.size() && !getItemState(index));
				listCellRendererComponent.setEnabled(item_enabled);
				listCellRendererComponent.setFocusable(item_enabled);
				// return the new component
				return listCellRendererComponent;
			}
		});
		
		// loop through the String objects in the array and add them to the PartialDisableComboBox
		for( int i=0; i<items.length; i++ ) addItem(items[i]);
	}//public PartialDisableComboBox( String[] items )
	
	// overridden methods that also manipulate the item state vector
	
	/**
	 * Adds an item to the JComboBox and by default sets its initial enabled/disabled status to enabled.
	 * @param item The actual item to be added (must be of type Object)
	 */
	public void addItem( Object item ){ this.addItem(item, true); }
	
	/**
	 * This is the actual implementation of the addItem method--it is called by the addItem( Object item ) overridden method.
	 *@param item Object to be added
	 * @param enabled Boolean status of whether this element is initially enabled or disabled
	 */
	public void addItem(Object item, boolean enabled){
		super.addItem(item);
		// The state is appended only after the item is added. Every add, insert and remove must
		// update the combo and this vector together so that index i in both refers to the same
		// item.
		item_state_vector.add(enabled);
	}//public void addItem(Object item, boolean enabled)
	
	/**
	 * By default, inserts the given object at the given index and sets its initial disable/enabled status to enabled.
	 * @param item Object to be inserted
	 * @param index Index of the newly inserted item
	 */
	public void insertItemAt(Object item, int index){ this.insertItemAt(item, index, true); }
	
	/**
	 * This is the actual implementation of the insertItemAt() method
	 * @param item Object to insert
	 * @param index Index to insert the object at
	 * @param enabled Initial enabled/disabled status of this item in the JComboBox list
	 */
	public void insertItemAt(Object item, int index, boolean enabled){
		super.insertItemAt(item, index);
		// The state vector and the model share indices, so both use the same insertion position.
		item_state_vector.insertElementAt(enabled, index);
	}//public void insertItemAt(Object item, int index, boolean enabled)
	
	/**
	 * Removes all items from the PartialDisableComboBox object and removes all of the item enable/disable states.
	 */
	public void removeAllItems(){
		super.removeAllItems();
		item_state_vector.removeAllElements();
	}//public void removeAllItems()
	
	/**
	 * Removes the item at the given index and removes its enable/disable status.
	 * @param index Item number to remove
	 */
	public void removeItemAt(int index){
		// Unlike the base class, a bad index throws here and nothing is removed.
		if( (index>=0)&&(index<item_state_vector.size()) ){
			super.removeItemAt(index);
			item_state_vector.removeElementAt(index);
		}else throw new IllegalArgumentException("Item Index out of Bounds!");
	}//public void removeItemAt(int index)
	
	/**
	 * Finds the given item and removes it, as well as its enable/disable state.
	 * @param anObject The item to remove
	 */
	public void removeItem(Object anObject){
		// Matching here is by equality on the first match, as in the model. States are removed before
		// the super call because the item's index is no longer available afterwards.
		for(int i = 0; i < getItemCount(); i++)
			if(anObject == null ? getItemAt(i) == null : anObject.equals(getItemAt(i))){
				item_state_vector.removeElementAt(i);
				break;
			}
		super.removeItem(anObject);
	}//public void removeItem(Object anObject)
	
	/**
	 * Only sets the selected index if that item has not been disabled
	 * @param index
	 */
	public void setSelectedIndex(int index){
		// -1, which JComboBox accepts to clear the selection, is rejected here. A disabled index
		// is ignored silently rather than throwing.
		if( (index>=0)&&(index<item_state_vector.size()) ){
			if( getItemState(index) ) super.setSelectedIndex(index);
		}else throw new IllegalArgumentException("Item Index out of Bounds!");
	}//public void setSelectedIndex(int index)
	
	
	
	// newly added accessor and modifier methods
	
	/**
	 * Sets the enabled/disabled state of a given item in the JComboBox.
	 * @param index The index of the item in the list to set the enabled status for
	 * @param enabled Whether the item in the list is to be set as enabled or disabled
	 */
	public void setItemEnabled(int index, boolean enabled){
		if( (index>=0)&&(index<item_state_vector.size()) ){
			// Only the stored flag changes; the list shows the new state the next time the
			// renderer draws the item.
			item_state_vector.setElementAt(enabled, index);
		}else throw new IllegalArgumentException("Item Index out of Bounds!");
	}//public void setItemEnabled(int index, boolean enabled)
	
	/**
	 * Checks on the enabled/disabled state of a given item in the JComboBox
	 * @param index Item index in the JComboBox list whose state should be checked
	 * @return Whether the given index JComboBox item is enabled or disabled
	 */
	public boolean isItemEnabled( int index ){
		// Reads the stored flag after the same bounds check used by the other index methods.
		if( (index>=0)&&(index<item_state_vector.size()) ) return getItemState(index);
		else throw new IllegalArgumentException("Item Index out of Bounds!");
	}//public boolean isItemEnabled(int index)
	
	// private helper methods
	
	/**
	 * Given an index, this retrieves the enable/disable status for that item from the stored Vector.
	 * This method assumes that the index being passed to it has already been checked as valid for the Vector being checked. 
	 * @param index Index of the JComboBox list element whose enable/disable status we are retrieving
	 * @return Boolean of whether that element is enabled or not
	 */
	private boolean getItemState(int index){ return ((Boolean)item_state_vector.elementAt(index)).booleanValue(); }

}//public class PartialDisableComboBox extends JComboBox
