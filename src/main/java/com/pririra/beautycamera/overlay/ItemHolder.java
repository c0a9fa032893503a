/*
 * Keeps one shared list of overlay items in draw order, plus a selected index into that list.
 * addItem puts an ImageItem at the bottom, a FilterItem just above it and any other item on top.
 * Removing items and moving them to the top keep selectedIndex on the same item where they can.
 * release clears everything and drops the shared instance, so the next getInstance starts empty.
 */
package com.pririra.beautycamera.overlay;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of overlay items in draw order. textItems holds the TextOverlay items and
 * emojiItems the EmojiItem ones, both also kept in items.
 */
public class ItemHolder {
    private static ItemHolder instance;

    public List<BaseItem> items = new ArrayList<BaseItem>();
    public List<BaseItem> textItems = new ArrayList<BaseItem>();
    public List<BaseItem> emojiItems = new ArrayList<BaseItem>();

    /**
     * Index into items, -1 for none; getSelectedItem also treats out-of-range values as none.
     */
    public int selectedIndex = -1;
    public BaseItem imageItem;
    public BaseItem filterItem;

    private  ItemHolder(){

    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static ItemHolder getInstance(){
        if(instance ==null){
            Log.e("ItemHolder","getInstance");
            instance = new ItemHolder();
        }
        return instance;
    }

    public void addItem(BaseItem item){

        if(item instanceof TextOverlay){
            textItems.add(item);
        }else if(item instanceof EmojiItem){
            emojiItems.add(item);
        }
        // A second ImageItem replaces imageItem, but the earlier one stays in items.
        if(item instanceof  ImageItem){
            imageItem = item;
            items.add(0,item);
        }else if(item instanceof  FilterItem){
            filterItem = item;
            // The filter goes directly above an image at index 0, or at the bottom when there is
            // no image there.
            if(items.size()>=1&&items.get(0) instanceof  ImageItem){
                items.add(1,item);
            }else {
                items.add(0, item);
            }
        }else {
            items.add(item);
        }

    }

    /**
     * Selection is reset only for the two subset types. Removing an item before the selected one
     * moves selectedIndex down with it, so the same item stays selected.
     */
    public void  removeItem(BaseItem curItem){
        Log.e("ItemHolder","deleteItem:"+curItem);
        // The position is taken before removal so selectedIndex can be shifted afterwards.
        int index = items.indexOf(curItem);
        if(curItem instanceof TextOverlay){
            textItems.remove(curItem);
            if(curItem == getSelectedItem()){
                selectedIndex = -1;
            }
        }else if(curItem instanceof EmojiItem){
            emojiItems.remove(curItem);
            if(curItem == getSelectedItem()){
                selectedIndex = -1;
            }
        }
        items.remove(curItem);
        if(index!=-1&&index<selectedIndex){
            selectedIndex--;
        }
    }

    public BaseItem getSelectedItem() {
        if(selectedIndex==-1 || selectedIndex>=items.size() || selectedIndex<0 ){
            return null;
        }else {
            return items.get(selectedIndex);
        }
    }

    public TextOverlay getSelectedText() {
        BaseItem baseItem = getSelectedItem();
        if(baseItem ==null){
            return null;
        }
        if(baseItem instanceof TextOverlay){
            return (TextOverlay) baseItem;
        }else {
            return null;
        }
    }

    public EmojiItem getSelectedEmoji() {
        BaseItem baseItem = getSelectedItem();
        if(baseItem ==null){
            return null;
        }
        if(baseItem instanceof EmojiItem){
            return (EmojiItem) baseItem;
        }else {
            return null;
        }
    }

    public void clearSelection() {
        selectedIndex = -1;
        for (BaseItem item : items){
            item.setSelected(false);
        }
    }

    /**
     * Marks only the matching item as selected; if the item is absent, every item is deselected
     * but selectedIndex keeps its old value.
     */
    public void selectItem(BaseItem item) {
        int index = 0;
        for (BaseItem each:items){
            if(each == item){
                each.setSelected(true);
                selectedIndex = index;
            }else{
                each.setSelected(false);
            }
            index++;
        }
    }

    public void clearItems(){
        Log.e("ItemHolder","clearItems");
        for(BaseItem item:items){
            item.recycle();
        }
        items.clear();
        textItems.clear();
        emojiItems.clear();

        selectedIndex = -1;

        imageItem = null;
        filterItem = null;
    }

    public synchronized void release(){
        // References already handed out still point to the emptied old holder.
        if(instance!=null){
            clearItems();
            instance = null;
        }
    }

    public ImageItem getImageItem() {
     return (ImageItem)imageItem;
    }

    /**
     * Selects the moved item by index without calling setSelected; an item not yet in the list is
     * appended.
     */
    public void moveItemToTop(BaseItem item) {
        items.remove(item);
        items.add(item);
        selectedIndex = items.size()-1;
    }

    public void setEmojisEnabled(boolean enable){
        for(BaseItem item:emojiItems){
            item.setEnabled(enable);
        }
    }

    public void setOverlayEnabled(boolean enabled) {
        for(BaseItem item:items){
            // Image and filter layers are left untouched.
            if(!(item instanceof  FilterItem)&&!(item instanceof  ImageItem)){
                item.setInteractive(enabled);
            }
        }
    }

    /**
     * The selected item, of any type, becomes interactive; every other item except image and
     * filter layers becomes non-interactive.
     */
    public void updateSelection(){
        BaseItem selectedItem = getSelectedItem();
        for(BaseItem item:items){
            if(item==selectedItem) {
                item.setInteractive(true);
            } else{
                if(!(item instanceof  FilterItem)&&!(item instanceof  ImageItem)){
                    item.setInteractive(false);
                }
            }
        }
    }

}
