/*
 * Binds camera message records to card rows that show a title, content, a time, an optional
 * selection checkbox and an attached picture. Rows are inflated in onCreateHolder. onBindHolder
 * resets the layout sizes on every bind, then shows the checkbox and shifts the image when the
 * item is in edit mode. An attachPics value containing '@' is split into a URL and a key for the
 * image's keyed setImageURI overload; any other value is parsed as a plain Uri and loaded through
 * a Fresco controller.
 */
package com.sytadex.camera.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytadex.camera.base.BaseAdapter
import com.sytadex.camera.base.BaseViewHolder
import com.sytadex.camera.bean.CameraMessageResponse
import com.sytadex.camera.databinding.ItemMessageBinding
import com.sytadex.camera.utils.setLayoutParams
import com.sytadex.camera.utils.setMargins
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.showView

class MessageAdapter(mContext: Context) :
    BaseAdapter<CameraMessageResponse, BaseViewHolder<ItemMessageBinding>>(mContext) {
    override fun onBindHolder(vh: BaseViewHolder<ItemMessageBinding>, position: Int) {
        with(vh.binding) {

            // Margins and sizes are set again on every bind, so a recycled row never keeps an
            // earlier row's layout.
            cardView.setMargins(
                topMargin = 10,
                bottomMargin = 10,
                lefMargin = 20,
                rightMargin = 20,
            )

            titleText.setLayoutParams(width = ConstraintLayout.LayoutParams.WRAP_CONTENT, lefMargin = 20)
            checkBox.setLayoutParams(width = 45, height = 40)

            if (mList[position].isEdit) {
                checkBox.showView()
                // In edit mode the image gets a left margin to leave room for the visible
                // checkbox.
                image.setLayoutParams(width = 200, height = 120, lefMargin = 20)
            } else {
                checkBox.hideView()
                image.setLayoutParams(width = 200, height = 120)
            }
            checkBox.isChecked = mList[position].isChecked

            val attachPics =  mList[position].attachPics
            if(attachPics != null && attachPics.contains("@")){
                // The text after the last '@' is the decryption key
                val index = attachPics.lastIndexOf("@")
                // An exception from splitting the string or loading the image is printed, and the
                // image view keeps whatever it last showed.
                try {
                    val key = attachPics.substring(index + 1)
                    val url =  attachPics.substring(0,index)
                    // toByteArray encodes the key text as UTF-8.
                    image.setImageURI(url,key.toByteArray())
                }catch (exception:Exception){
                    exception.printStackTrace()
                }
            }else{
               // This branch runs when attachPics is null or has no '@'; if parsing throws, the
               // exception is printed and a null uri is given to the controller.
               val  uri:Uri? = try{
                    Uri.parse(attachPics)
                }catch (exception:Exception){
                    exception.printStackTrace()
                    null
                }
                image.setController(
                    Fresco.newDraweeControllerBuilder().setUri(uri).build()
                )
            }
            // The text fields are filled after the image, straight from the message record.
            titleText.text = mList[position].msgTitle
            contentText.text = mList[position].msgContent
            timeText.text = mList[position].dateTime
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseViewHolder<ItemMessageBinding> {
        return BaseViewHolder(
            ItemMessageBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, mInflater, parent, false) as ItemMessageBinding
        )
    }
}
