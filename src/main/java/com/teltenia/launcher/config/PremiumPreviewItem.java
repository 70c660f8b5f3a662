/*
 * One page of the guide: it inflates a title-and-image layout into itself and picks the title text
 * from its index, which PremiumPreview sets from 0 to 3.
 */
package com.teltenia.launcher.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class PremiumPreviewItem extends LinearLayout {

    /**
     * Public and kept after construction; within this class only the constructor reads it.
     */
    public int index = 0;
    private LayoutInflater inflater;
    private Context context;
    private TextView titleView;

    public  PremiumPreviewItem(Context context,int index){
        super(context);
        this.index=index;
        this.context=context;
        inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View root=inflater.inflate(R.layout.premium_preview_layout, this);
        titleView=(TextView)root.findViewById(R.id.text);
        ImageView imageView=(ImageView)root.findViewById(R.id.image);
        // Index 0 shows the edit-mode title, 1 the sidebar, 2 the drawer and 3 the long-touch icon
        // title; any other index leaves the title as the layout defines it.
        switch (index){
            case 0:
                titleView.setText(R.string.user_guide_editmode);
                break;
            case 1:
                titleView.setText(R.string.user_guide_sidebar);
                break;
            case 2:
                titleView.setText(R.string.user_guide_drawer);
                break;
            case 3:
                titleView.setText(R.string.user_guide_longtouch_icon);
                break;
            default:
                break;
        }
    }
}
