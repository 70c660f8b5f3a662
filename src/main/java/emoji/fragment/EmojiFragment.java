/*
 * Shows a four-column grid of emojis from the "data" argument, a serialized List of MediaInfo,
 * through EmojiAdapter. Cell spacing comes from item_emoji_padding_bottom. onCreate reads the
 * list, and onCreateView builds the adapter from it.
 */
package emoji.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.SpacingDecoration;

import com.teltenia.launcher.coom.R;

import emoji.adapter.EmojiAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment {
    private List emojis;
    private RecyclerView recyclerView;
    private EmojiAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException if the fragment has no arguments; a missing "data" key
        // leaves emojis null.
        emojis = (List) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        recyclerView = rootView.findViewById(R.id.myrv);
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 4);
        // Null becomes an empty list so EmojiAdapter.getItemCount can call size().
        if (this.emojis == null) {
            this.emojis = new ArrayList<>();
        }
        adapter = new EmojiAdapter(this, emojis);

        recyclerView.setLayoutManager(gridLayout);
        // The spacing is the item_emoji_padding_bottom dimension in pixels, truncated to int.
        recyclerView.addItemDecoration(new SpacingDecoration(
                (int) getResources().getDimension(R.dimen.item_emoji_padding_bottom)));
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
