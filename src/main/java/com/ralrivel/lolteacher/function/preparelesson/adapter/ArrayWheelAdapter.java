/*
 * Supplies wheel item text from an array, where each index maps to its element, returned as is
 * when it is a CharSequence and through toString otherwise.
 */
package com.ralrivel.lolteacher.function.preparelesson.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        this.items = items;
    }

    /**
     * Leaves items unset, so setItems must run before the count or any text is requested.
     */
    public ArrayWheelAdapter(Context context) {
        super(context);
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0 to length minus one yield null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }
    
    @Override
    public int getItemsCount() {
        return items.length;
    }

    public void setItems(T[] items) {
        this.items = items;
    }
}
