// Stand-in for the wheel adapters of com.contrarywind:wheelview / pickerview (not served on Maven Central): a wheel over a range of numbers.
package com.contrarywind.adapter;

/** The numbers min..max inclusive, for example 0..23 for hours or 0..59 for minutes. */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? min + index : 0;
    }

    @Override
    public int indexOf(Integer item) {
        return item == null || item < min || item > max ? -1 : item - min;
    }
}
