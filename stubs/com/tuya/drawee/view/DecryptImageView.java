// Stand-in for the cloud SDK's decrypting image view (not served): a plain ImageView that shows an alarm picture
// of CloudStandIn's data when given its url and the right key.
package com.tuya.drawee.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tuya.smart.standin.CloudStandIn;

public class DecryptImageView extends ImageView {
    private Object controller;

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the picture at url decrypted with key; a wrong key or unknown url shows nothing. */
    public void setImageURI(String url, byte[] key) {
        controller = null;
        byte[] picture = CloudStandIn.picture(url, key);
        if (picture == null) setImageDrawable(null);
        else setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
    }

    /**
     * The real view takes an image-library (Fresco) controller, which is not on this classpath; the
     * stand-in keeps it and shows nothing for it.
     */
    public void setController(Object controller) {
        this.controller = controller;
        setImageDrawable(null);
    }

    public Object getController() {
        return controller;
    }
}
