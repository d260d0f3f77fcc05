/*
 * A typed list of UpVerResponseItem whose overrides each just call the ArrayList version, so it
 * keeps standard list behavior.
 */
package com.sytadex.camera.bean

class UpVerResponse : ArrayList<UpVerResponseItem>(){
    override fun contains(element: UpVerResponseItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: UpVerResponseItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: UpVerResponseItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * A named alias for removeAt that throws IndexOutOfBoundsException when index is outside 0
     * until size.
     */
    fun removeItemAt(index : Int) : UpVerResponseItem{
        return removeAt(index);
    }

    override fun remove(element: UpVerResponseItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    override fun removeAt(index : Int) :UpVerResponseItem{
        return super.removeAt(index)
    }


}
