/*
 * Feeds an expandable list with one group per question and one child row per answer string. Each
 * group shows its header parsed as HTML, a mood icon picked from its status, and an optional
 * picture. Each child is set in bold on the good-answer color when it appears in that group's
 * comma-separated correct answers. The header, status, correct-answer and picture lists run in
 * parallel by group position, and the child map is keyed by that same position.
 */
package com.teltano.stimart.coco.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.legacy.games.ListChallengeAnswersActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AnswerItemExpandAdapter extends BaseExpandableListAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "AnswerItemExpdAdapter";

    private final Context context;
    private final List<String> listDataHeader; // header titles
    // child data by group position
    private final HashMap<Integer, List<String>> listDataChild;
    private final List<Integer> listStatusAnswers; // GOODANSWER, BADANSWER or NOTANSWER
    /**
     * There is one string per group, split on commas without trimming. For example, "cat, dog"
     * gives "cat" and " dog", so a child "dog" is not matched.
     */
    private final List<String> listCorrectAnswers;
    /**
     * These are drawable ids by group position. When the list is empty, no group picture is set at
     * all.
     */
    private final List<Integer> listImageFiles;
    /**
     * This color int is painted behind child rows that match a correct answer.
     */
    private final int goodAnswerColor;

    public AnswerItemExpandAdapter(Context context, List<String> listDataHeader,
                                   HashMap<Integer, List<String>> listChildData,
                                   List<Integer> listStatusAnswers,
                                   List<String> listCorrectAnswers, List<Integer> listImageFiles,
                                   int goodAnswerColor) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.listStatusAnswers = listStatusAnswers;
        this.listCorrectAnswers = listCorrectAnswers;
        this.listImageFiles = listImageFiles;
        this.goodAnswerColor = goodAnswerColor;
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.listDataChild.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        int status = this.listStatusAnswers.get(groupPosition);

        // A row is inflated only when no recycled view is passed in. The list background color is
        // applied only at that moment.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_group, null);

            LinearLayout listLayout = convertView.findViewById(R.id.list);
            listLayout.setBackgroundColor(context.getResources().getColor(Game.currentGame.colorGameBackgroundId));

        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);
        // This call replaces the plain text just set with the header parsed as HTML, so tags in
        // titles render as styling.
        lblListHeader.setText(Html.fromHtml(headerTitle), TextView.BufferType.SPANNABLE);

        ImageView list_image_check = convertView
                .findViewById(R.id.list_image_check);
        // A status other than the three constants leaves the icon image as it was.
        if (status == ListChallengeAnswersActivity.GOODANSWER) {
            list_image_check.setImageDrawable(context.getResources().getDrawable(R.drawable.mood_awesome));
        } else if (status == ListChallengeAnswersActivity.BADANSWER) {
            list_image_check.setImageDrawable(context.getResources().getDrawable(R.drawable.mood_bad));
        } else if (status == ListChallengeAnswersActivity.NOTANSWER) {
            list_image_check.setImageDrawable(context.getResources().getDrawable(R.drawable.mood_bored));
        }


        // Pictures are set only when the list has entries. It is then indexed by group position,
        // so it must cover every group.
        if (listImageFiles.size() > 0) {
            ImageView list_image = convertView
                    .findViewById(R.id.imageView);
            list_image.setVisibility(View.VISIBLE);
            list_image.setImageDrawable(context.getResources().getDrawable(listImageFiles.get(groupPosition)));
        }

        // In keyboard mode, the group row's own click listener is cleared.
        if (Game.currentGame.mode != null && Game.currentGame.mode.equals("keyboard")) {
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String userAnswer = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);

        // The typeface is reset to normal first, because a recycled row may still be bold from an
        // earlier match.
        txtListChild.setTypeface(null, Typeface.NORMAL);
        txtListChild.setText(userAnswer);

        // The correct answers are split fresh on each call. A child is highlighted only on an
        // exact, case-sensitive match with one piece.
        List<String> correctAnswers = Arrays.asList(this.listCorrectAnswers.get(groupPosition).split(","));

        if (correctAnswers.contains(userAnswer)) {
            txtListChild.setTypeface(null, Typeface.BOLD);
            txtListChild.setBackgroundColor(this.goodAnswerColor);
        } else {
            txtListChild.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
