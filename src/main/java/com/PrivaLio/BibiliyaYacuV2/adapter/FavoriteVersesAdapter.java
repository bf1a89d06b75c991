/*
 * Backs an expandable list of favorite verses. Each group is a favorite's verse reference, and its
 * children are the verses that reference covers. A group's verses are fetched through VerseDAO
 * only when the list first counts that group's children, and they are then kept in the shared
 * detail map. Header rows hide their delete and share checkboxes, and they show the title in bold
 * and activated while the group is expanded.
 */
package com.PrivaLio.BibiliyaYacuV2.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.model.FavoriteHeader;
import com.PrivaLio.BibiliyaYacuV2.model.Verse;
import com.PrivaLio.BibiliyaYacuV2.model.VerseReference;
import com.PrivaLio.BibiliyaYacuV2.utils.VerseUtils;

import java.util.List;
import java.util.Map;

public class FavoriteVersesAdapter extends BaseExpandableListAdapter{


    private Context context;
    private List<FavoriteHeader> headerList;
    /**
     * Every header in headerList must map to a mutable list here, which may be empty. A missing
     * entry makes the lookups below throw a NullPointerException, and an immutable list would
     * reject addAll.
     */
    private Map<FavoriteHeader, List<Verse>> detail;
    private PreferencesDAO preferencesDAO;
    private VerseDAO verseDAO;

    public FavoriteVersesAdapter (Context context, VerseDAO verseDAO, PreferencesDAO preferencesDAO, List<FavoriteHeader> headerList,
                          Map<FavoriteHeader, List<Verse>> detail){
        this.context = context;
        this.headerList = headerList;
        this.detail = detail;
        this.preferencesDAO = preferencesDAO;
        this.verseDAO = verseDAO;
    }

    @Override
    public Object getChild(int listPos, int expandedListPos) {
        // Relies on getChildrenCount having already filled the group's list; ExpandableListView
        // counts a group's children before it asks for them.
        return this.detail.get(this.headerList.get(listPos))
                .get(expandedListPos);
    }

    @Override
    public long getChildId(int listPos, int expandedListPos) {
        // Child and group ids are simply positions, in line with hasStableIds returning false.
        return expandedListPos;
    }

    @Override
    public boolean isChildSelectable(int listPos, int expandedListPos) {
        return true;
    }

    @Override
    public View getChildView(int listPos, int expandedListPos,
                             boolean isLastChild, View view, ViewGroup parent) {

        final Verse verse = (Verse) getChild(listPos, expandedListPos);

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A non-null view is a reused row. Both text fields are set on every call, so a reused
            // row never keeps an old verse.
            view = layoutInflater.inflate(R.layout.verse_item, null);
        }

        TextView verseNumber = view.findViewById(R.id.verse_number);
        TextView verseText = view.findViewById(R.id.verse_text);

        verseNumber.setText(verse.getVerseNumber());
        verseText.setText(verse.getVerseContent());

        return view;
    }

    @Override
    public int getChildrenCount(int listPos) {
        // Verses of a favorite are loaded lazily the first time the group is counted
        if (detail.get(headerList.get(listPos)).size() == 0){

            // The stored reference string is parsed into a VerseReference, and every verse in its
            // range is appended to the map's list. If the lookup returns nothing, the list stays
            // empty and the query runs again on the next count.
            VerseReference verseReference = VerseUtils.getVerseRefence(headerList.get(listPos).getVerseReference());

            List<Verse> verses = verseDAO.getAllVersesFromTo(verseReference);

            detail.get(headerList.get(listPos)).addAll(verses);
        }
        return this.detail.get(this.headerList.get(listPos)).size();
    }

    @Override
    public Object getGroup(int listPos) {
        return this.headerList.get(listPos);
    }

    @Override
    public int getGroupCount() {
        return this.headerList.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPos, boolean isExpanded,
                             View view, ViewGroup parent) {
        final FavoriteHeader listTitle = (FavoriteHeader) getGroup(listPos);
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.favorite_verse_list_header, null);
        }

        final TextView listTitleTextView = view.findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle.getVerseReference());

        final CheckBox deleteCheckbox = view.findViewById(R.id.delete_favorite);
        final CheckBox shareCheckbox = view.findViewById(R.id.share_favorite);
        // Both checkboxes are hidden on every bind, so a reused header never shows them.
        deleteCheckbox.setVisibility(View.INVISIBLE);
        shareCheckbox.setVisibility(View.INVISIBLE);

        // The expanded state drives both the bold title and the activated state, which the layout
        // can style. Collapsing the group restores normal text and clears the activated state.
        if (isExpanded) {
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            view.setActivated(true);
        } else {
            listTitleTextView.setTypeface(null, Typeface.NORMAL);
            view.setActivated(false);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Only passes the observer on to the base class.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }
}
