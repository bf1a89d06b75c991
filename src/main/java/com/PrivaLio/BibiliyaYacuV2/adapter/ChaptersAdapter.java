/*
 * Feeds a list of chapters to an AdapterView, one row per chapter, with the chapter number shown
 * as text. Rows are inflated once and then reused through convertView. A Holder is kept in each
 * view's tag so that later calls skip the findViewById lookup.
 */
package com.PrivaLio.BibiliyaYacuV2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.model.Chapter;

import java.util.List;

public class ChaptersAdapter extends BaseAdapter {
    private Context context;
    private List<Chapter> chapterList;

    public ChaptersAdapter(Context context, List<Chapter> chapterList) {
        this.context = context;
        this.chapterList = chapterList;
    }

    @Override
    public int getCount() {
        return chapterList.size();
    }

    @Override
    public Object getItem(int i) {
        return chapterList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // Holder is stored as the tag. Otherwise the stored Holder is read back.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.chapter_item, null);
            holder = new Holder();
            holder.rowItem = convertView.findViewById(R.id.textItem);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The chapter number is passed through String.valueOf so that setText treats it as text
        // rather than as a resource id.
        holder.rowItem.setText(String.valueOf(chapterList.get(i).getChapter()));
        return convertView;
    }

    public class Holder {
        TextView rowItem;
    }

}
