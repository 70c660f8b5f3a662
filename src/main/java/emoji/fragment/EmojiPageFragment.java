/*
 * Shows the emojis from the "data" argument, a serialized List of MediaInfo, in a four-column
 * RecyclerView grid driven by EmojiAdapter. onCreate reads the list. onCreateView inflates
 * fragment_main and splits each item into parallel lists of thumbnail URLs, download URLs and file
 * names, then hands the original list to the adapter. Tapping and downloading are handled by
 * EmojiAdapter and its click listener.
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
import app.model.MediaInfo;

import com.teltenia.launcher.coom.R;

import emoji.adapter.EmojiAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageFragment extends Fragment {
    private List imageUrls;
    private List downloadUrls;
    private List fileNames;
    private List emojis;
    private RecyclerView recyclerView;
    private EmojiAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException if the fragment has no arguments; a missing "data" key gives
        // null, which onCreateView allows for.
        emojis = (List) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // The three lists are rebuilt each time the view is created and filled in one loop, so
        // index i in each comes from item i.
        imageUrls=new ArrayList();
        downloadUrls=new ArrayList();
        fileNames=new ArrayList();
        if (this.emojis != null) {
            for (int i = 0; i < emojis.size(); i++) {
                MediaInfo now = (MediaInfo) emojis.get(i);
                String imageUrl = now.getThumbnail();
                // getAuthor supplies the download URL, the same field EmojiItemClickListener
                // passes to DownloadTask.
                String downloadUrl = now.getAuthor();
                String fileName = now.getTitle();
                imageUrls.add(imageUrl);
                downloadUrls.add(downloadUrl);
                fileNames.add(fileName);
            }
        }
        recyclerView = rootView.findViewById(R.id.myrv);
        // The span count 4 gives four cells per row.
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 4);
        // A null emojis is replaced by an empty list, since EmojiAdapter.getItemCount needs
        // it non-null, as EmojiFragment also does.
        adapter = new EmojiAdapter(this, emojis != null ? emojis : new ArrayList());
        recyclerView.setLayoutManager(gridLayout);
        // The spacing is the item_emoji_padding_bottom dimension in pixels, truncated to int.
        recyclerView.addItemDecoration(new SpacingDecoration(
                (int) getResources().getDimension(R.dimen.item_emoji_padding_bottom)));
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
