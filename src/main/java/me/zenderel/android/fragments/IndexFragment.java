/*
 * Home screen with a fixed list of six trip categories, each of which opens a search with its own
 * query, category and sort values, plus a search bar that opens the search screen. As the list
 * scrolls, onScrollChanged slides the search bar by changing its top margin. The margin is clamped
 * between fully hidden and the resting position. The clamp limits are measured on the first scroll
 * callback and cached in fields.
 */
package me.zenderel.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.zenderel.android.R;
import me.zenderel.android.utils.DensityUtils;
import me.zenderel.android.views.ObservableListView;

public class IndexFragment extends android.support.v4.app.Fragment implements ObservableListView.ScrollViewListener {
    private final String TAG = "IndexFragment";
    private ObservableListView listView;
    private LinearLayout searchBar;
    ArrayList<IndexItem> items;
    IndexAdapter gridAdapter;
    FrameLayout.LayoutParams layoutParams;
    /**
     * Lowest top margin allowed: the negative of the bar's measured height plus 20 pixels, set on
     * the first scroll callback.
     */
    int hideOffset = 0;
    /**
     * Resting top margin, 20dp converted to pixels; the bar never moves below it.
     */
    int maxTopMargin = 0;
    int sideMargin = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.fragment_index, null);

        searchBar = (LinearLayout) resultView.findViewById(R.id.search_bar);

        // Rebuilt on each onCreateView. The query is empty for all six entries, so only category
        // and sort differ in the searches they open.
        items = new ArrayList<IndexItem>();
        try{
            items.add(new IndexItem(R.drawable.couple_photo, "情侣游", "", 2, 2));
            items.add(new IndexItem(R.drawable.marriage_photo, "蜜月游", "", 4, 2));
            items.add(new IndexItem(R.drawable.family_photo, "家庭游", "", 1, 2));
            items.add(new IndexItem(R.drawable.friends_photo, "与闺蜜/基友出行", "", 3, 2));
            items.add(new IndexItem(R.drawable.personal_photo, "个人游", "", 6, 2));
            items.add(new IndexItem(R.drawable.anniversary_photo, "庆祝周年游", "", 5, 2));

        }catch (Exception e){}

        listView = (ObservableListView)resultView.findViewById(R.id.list_view);

        // The adapter is constructed over items, so items must already be filled at this point.
        gridAdapter = new IndexAdapter();

        listView.setAdapter(gridAdapter);

        searchBar.setOnClickListener(new SearchClickListener(this));

        listView.setOnItemClickListener(new IndexItemClickListener(this));

        return resultView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on resume rather than in onCreateView. The first callback caches the bar's
        // measured height, which is only known once the bar has been laid out.
        listView.setScrollViewListener(this);
    }

    @Override
    public void onScrollChanged(ObservableListView scrollView, int x, int y) {
        // Done once. layoutParams is the bar's own params object, so later setMargins calls change
        // it in place and setLayoutParams re-applies it.
        if (layoutParams == null) {
            layoutParams = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
            hideOffset = searchBar.getMeasuredHeight() + 20;
            maxTopMargin = DensityUtils.dpToPx(getActivity(), 20);
            sideMargin = DensityUtils.dpToPx(getActivity(), 20);
        }

        // The margin moves by y - x. Example: with maxTopMargin 60 and hideOffset 170, a margin of
        // 60 with x=100, y=40 becomes 0. Then x=150, y=0 gives -150. Another such step gives -300,
        // which is clamped to -170.
        if (x < y) {
            // Skipped once the bar is already at rest, so no layout change is made while scrolling
            // keeps pushing that way.
            if (layoutParams.topMargin < maxTopMargin) {
                int newTopMargin = layoutParams.topMargin - x + y;
                if (newTopMargin > maxTopMargin) {
                    newTopMargin = maxTopMargin;
                }
                layoutParams.setMargins(sideMargin, newTopMargin, sideMargin, 0);
                searchBar.setLayoutParams(layoutParams);
            }
        } else {
            // Skipped once the bar is fully hidden.
            if (layoutParams.topMargin > -hideOffset) {
                int newTopMargin = layoutParams.topMargin - x + y;
                if (newTopMargin < -hideOffset) {
                    newTopMargin = -hideOffset;
                }
                layoutParams.setMargins(sideMargin, newTopMargin, sideMargin, 0);
                searchBar.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 适配器
     */
    public class IndexAdapter extends ArrayAdapter<IndexItem> {
        public IndexAdapter() {
            super(getActivity(), R.layout.index_item_layout, items);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder in its tag, so only new rows are inflated and
            // searched for their child views.
            ViewHolder holder;
            RelativeLayout layout;

            if (convertView == null) {
                layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.index_item_layout, null);

                holder = new ViewHolder();
                holder.photo = (ImageView) layout.findViewById(R.id.photo);
                holder.title = (TextView) layout.findViewById(R.id.title);
                layout.setTag(holder);
            } else {
                layout = (RelativeLayout) convertView;
                holder = (ViewHolder) layout.getTag();
            }

            holder.photo.setImageResource(getItem(position).imageResId);
            holder.title.setText(getItem(position).label);

            return layout;
        }

        class ViewHolder {
            ImageView photo;
            TextView title;
        }
    }

    /**
     * 数据
     */
    public class IndexItem {
        int imageResId;
        String label;
        String query;
        int category;
        int sort;

        public IndexItem(int imageResId, String label, String query, int category, int sort) {
            this.imageResId = imageResId;
            this.label = label;
            this.query = query;
            this.category = category;
            this.sort = sort;
        }
    }

}
