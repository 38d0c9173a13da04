/*
 * Builds a title-and-value row with the device ID from TelephonyManager. It falls back to "Can not
 * found!" when the permission is missing or the ID is null or empty. The one-argument constructor
 * inflates layout_app11, fills it once through initViews and adds it as a full-size child. The
 * attribute constructors only store the context.
 */
package com.calnenor.simname.views.app11;

import android.content.Context;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenor.simname.MainActivity;
import com.calnenor.simname.R;
import com.calnenor.simname.UTils;

public class VDeviceID extends LinearLayout{

    private Context context;
    private MainActivity mainActivity;
    private TextView tvTitle, tvContent;
    private LinearLayout linearLayout;

    public VDeviceID(Context context) {
        super(context);
        this.context = context;
        // The context must be a MainActivity, or this cast throws ClassCastException; the activity
        // supplies the layout inflater.
        mainActivity = (MainActivity) context;

        // Inflated with no parent, so it has no layout params until they are set below, just
        // before addView.
        linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.layout_app11, null);

        tvTitle = linearLayout.findViewById(R.id.tvTitle);
        tvContent = linearLayout.findViewById(R.id.tvContent);

        // Text is filled only once, so a later permission grant needs a new instance to show the
        // ID.
        initViews();
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(linearLayout);
    }

    public VDeviceID(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    public VDeviceID(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initViews() {
        // Starts as the fallback text, so the row still shows it when the permission check fails
        // and the telephony call is skipped.
        String deviceID = "Can not found!";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (UTils.checkPhoneStatePermission(context)) {
            // Reached only after the permission check passes. The result may still be null, and
            // the next line handles that.
            deviceID = telephonyManager.getDeviceId();
        }
        if (deviceID == null || deviceID.length() <= 0) deviceID = "Can not found!";
        tvTitle.setText("Your Device ID");
        tvContent.setText(deviceID);
    }
}
