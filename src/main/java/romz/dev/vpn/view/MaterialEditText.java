/*
 * An AppCompatEditText with only the constructor the layout inflater uses, adding no behaviour of
 * its own.
 */
package romz.dev.vpn.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The login screen's password field.
 */
public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
