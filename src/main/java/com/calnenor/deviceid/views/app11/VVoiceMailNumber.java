/*
 * Builds a row view that shows the voicemail number as a title-and-value pair, read from
 * TelephonyManager. The one-argument constructor inflates layout_app11, binds its text views,
 * fills them through initViews and adds the layout as its child. When the view is inflated from
 * XML, the attribute constructors store the context, and onFinishInflate binds tvTitle and
 * tvContent from the view's children and fills them. A missing permission, or a null or empty
 * number, leaves the fallback text showing.
 */
package com.calnenor.deviceid.views.app11;

import android.content.Context;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenor.deviceid.MainActivity;
import com.calnenor.deviceid.R;
import com.calnenor.deviceid.UTils;

public class VVoiceMailNumber extends LinearLayout {

    private Context context;
    private MainActivity mainActivity;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout linearLayout;

    public VVoiceMailNumber(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException unless the view is built with a MainActivity.
        mainActivity = (MainActivity) context;
        // Inflating without a root loses the root's layout parameters, so MATCH_PARENT is set
        // explicitly before the layout is added.
        linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.layout_app11, null);
        tvTitle = linearLayout.findViewById(R.id.tvTitle);
        tvContent = linearLayout.findViewById(R.id.tvContent);

        initViews();
        linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(linearLayout);
    }

    public VVoiceMailNumber(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    public VVoiceMailNumber(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After XML inflation, binds the text views from this view's own children so initViews has
        // something to write into.
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);

        initViews();
    }

    public void initViews() {
        String voiceMailNo = "Can not found!";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission the default text remains; a null or empty number is also mapped
        // to that text below.
        if (UTils.checkPhoneStatePermission(context))
            voiceMailNo = telephonyManager.getVoiceMailNumber();

        if (voiceMailNo == null || voiceMailNo.length() <= 0)
            voiceMailNo = "Can not found!";

        tvTitle.setText("Your Voice Mail Number");
        tvContent.setText(voiceMailNo);
    }

}
