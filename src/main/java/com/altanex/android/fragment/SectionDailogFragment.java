/*
 * Builds one block per exam section inside a LinearLayout supplied by the caller, each block
 * holding a title and a grid of question circles. setData stores the sections, the question lists
 * keyed by section id, the selected section and question position, and the result-review flag,
 * then rebuilds the whole container. A tap in any grid is passed to the current OnSectionClick
 * listener, and a tap on a title toggles that section's grid. The grid of the selected section is
 * kept in focusGridView.
 */
package com.altanex.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.android.R;
import com.altanex.android.adapter.QuestionCircleAdapter;
import com.altanex.android.modal.Question;
import com.altanex.android.modal.Section;
import com.altanex.android.util.MyGridView;
import com.altanex.android.util.OnSectionClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionDailogFragment {


    Context mContext;
    /**
     * Read when a circle is tapped, not when the grid is built, so a listener set later through
     * onClickListener still receives taps.
     */
    OnSectionClick onClick;
    ArrayList<Section> sectionList;
    String selectedSectionId;
    HashMap<String, List<Question>> questionMap;
    LinearLayout container;
    boolean checkResult;
    int currentQuestion;
    /**
     * Grid of the selected section, or the grid last opened from its title.
     */
    GridView focusGridView;

    public SectionDailogFragment(Context context) {

        mContext = context;

    }

    public void onClickListener(OnSectionClick listener) {
        this.onClick = listener;
    }


    /**
     * Replaces all state and rebuilds at once; the container, list, id and map must be non-null
     * because setList uses them directly.
     */
    public void setData(LinearLayout container1, ArrayList<Section> list, String sectionId, HashMap<String, List<Question>> map, OnSectionClick listener, int position,boolean checkResult) {
        sectionList = list;
        selectedSectionId = sectionId;
        questionMap = map;
        container = container1;
        onClick = listener;
        this.checkResult=checkResult;
        currentQuestion=position;
        setList(sectionList, selectedSectionId);
    }

    private void setList(ArrayList<Section> sectionList, String selectedSectionId) {
        // Clears the previous blocks so repeated calls do not stack sections.
        container.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int i = 0;
        for (Section modal : sectionList) {
            View view = inflater.inflate(R.layout.cell_section_fragment, container, false);
            MyGridView gridview = view.findViewById(R.id.gridview);
            View divider = view.findViewById(R.id.divider);
            // Divider under every block but the last: with 3 sections, blocks 0 and 1 show it.
            if (i != sectionList.size() - 1)
                divider.setVisibility(View.VISIBLE);
            else
                divider.setVisibility(View.GONE);
            // Looks up this section's questions by id; a section missing from the map passes null
            // to the adapter.
            List<Question> list = questionMap.get(modal.getId());
            // The question count is parsed from the section's text field, and a non-numeric value
            // throws NumberFormatException and stops the build.
            QuestionCircleAdapter adapter = new QuestionCircleAdapter(mContext, list, Integer.parseInt(modal.getNo_of_question()), modal);
            // Only the selected section's adapter is told to highlight currentQuestion.
            adapter.setSelection(selectedSectionId.equals(modal.getId()),currentQuestion);
            adapter.setCheckResult(checkResult);
            gridview.setAdapter(adapter);
            adapter.listener(new OnSectionClick() {
                @Override
                public void click(Section section, int position) {

                    if (onClick != null) {
                        onClick.click(section, position);
                    }
                }
            });

            gridview.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            TextView txt_name = view.findViewById(R.id.txt_name);
            txt_name.setText("Section: " + modal.getSection_name());
            // The selected section gets a check icon before its title, and every title gets a down
            // arrow.
            if (selectedSectionId.equals(modal.getId())) {
                focusGridView=gridview;
                gridview.setVisibility(View.VISIBLE);
                txt_name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle, 0, R.drawable.ic_keyboard_arrow_down, 0);
            } else
                txt_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);

            gridview.setVisibility(View.VISIBLE);

            txt_name.setTag(modal);
            // Tapping the section title toggles its question grid
            txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (gridview.getVisibility() == View.VISIBLE)
                        gridview.setVisibility(View.GONE);
                    else {
                        // Opening a grid makes it the focused one, while closing leaves
                        // focusGridView unchanged.
                        focusGridView=gridview;
                        gridview.setVisibility(View.VISIBLE);
                    }
                }
            });
            i++;
            container.addView(view);
        }
    }


}
