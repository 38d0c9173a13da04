/*
 * Builds a title-and-value row with the voice mail number from TelephonyManager, or "Can not
 * found!" when the permission is missing or the number is null or empty. The one-argument
 * constructor inflates layout_app11, fills it through initViews and adds it as a full-size child.
 * An instance inflated from XML instead finds its text views and fills them in onFinishInflate.
 * The number is read only once, so an existing row does not change after the permission is
 * granted.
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

public class VVoiceMailNumber extends LinearLayout{

    private Context context;
    private MainActivity mainActivity;
    private TextView tvTitle, tvContent;
    private LinearLayout linearLayout;

    public VVoiceMailNumber(Context context) {
        super(context);
        this.context = context;
        // The context must be a MainActivity, or this cast throws ClassCastException; the activity
        // provides the inflater.
        mainActivity = (MainActivity) context;

        // No parent is given, so the layout params are set explicitly before addView.
        linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.layout_app11, null);

        tvTitle = linearLayout.findViewById(R.id.tvTitle);
        tvContent = linearLayout.findViewById(R.id.tvContent);

        initViews();
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
        // Needed for rows declared in XML, where the attribute constructors never assigned these
        // fields.
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);

        initViews();
    }

    public void initViews() {
        // Starts as the fallback text, so the row shows it when the permission check fails and
        // getVoiceMailNumber is never called.
        String voiceMailNo = "Can not found!";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (UTils.checkPhoneStatePermission(context)) {
            voiceMailNo = telephonyManager.getVoiceMailNumber();
        }
        // A null or empty number is shown as the fallback text rather than as a blank row.
        if (voiceMailNo == null || voiceMailNo.length() <= 0) voiceMailNo = "Can not found!";
        tvTitle.setText("Your Voice Mail Number");
        tvContent.setText(voiceMailNo);
    }
}
