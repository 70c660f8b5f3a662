/*
 * Shows a fixed set of four cards, each with an icon rounded on its left side and a title, summary
 * and button label read from a string array. Icon and array resources are matched by position.
 * When a card's ripple completes, CardRippleListener passes the click to listener.
 */
package cooler.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

public class CardAdapter extends RecyclerView.Adapter {
    private String[] texts;
    CardClickCallback listener;
    private Context context;
    /**
     * Parallel to arrayRes: index i gives a card's icon and its text array, and getItemCount uses
     * this array's length, so both arrays need the same size.
     */
    private int[] icons = {R.drawable.card_advanced_saving, R.drawable.clean_card, R.drawable.card_ranking, R.drawable.power_saving_card};
    /**
     * Each array is read as title, summary and button text at indexes 0, 1 and 2.
     */
    private int[] arrayRes = {R.array.advanced_saving, R.array.card_clean, R.array.ranking, R.array.card_save_mode};
    private int radius = 0;

    public CardAdapter(Context context) {
        this.context = context;
        // Corner radius in pixels, used both to round the mask and as the width cut off the right
        // edge.
        this.radius = context.getResources().getDimensionPixelOffset(R.dimen.card_radius_bg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CardViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.cooler_card_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(this.context.getResources(), this.icons[i]);
        int i2 = this.radius;
        int width = bitmapDecodeResource.getWidth();
        int height = bitmapDecodeResource.getHeight();
        // Mask the icon with a rounded rectangle, then cut off the right-hand corners
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        float f = i2;
        canvas.drawRoundRect(rectF, f, f, paint);
        // SRC_IN keeps the icon's pixels only where the rounded rectangle was drawn, so the
        // corners become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapDecodeResource, (Rect) null, rect, paint);
        // The decoded source is no longer needed once it is drawn into the masked bitmap.
        bitmapDecodeResource.recycle();
        // Cutting radius pixels off the right drops the right-hand rounded corners. For example, a
        // 300x200 icon with radius 20 gives a 280x200 bitmap that is rounded only on the left.
        cardViewHolder.icon.setImageBitmap(Bitmap.createBitmap(bitmapCreateBitmap, 0, 0, width - i2, height));
        this.texts = this.context.getResources().getStringArray(this.arrayRes[i]);
        cardViewHolder.title.setText(this.texts[0]);
        cardViewHolder.summary.setText(this.texts[1]);
        cardViewHolder.button.setText(this.texts[2]);
        cardViewHolder.ripple.setOnRippleCompleteListener(new CardRippleListener(this, cardViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.icons.length;
    }

    public void setListener(CardClickCallback cardClickCallback) {
        this.listener = cardClickCallback;
    }
}
