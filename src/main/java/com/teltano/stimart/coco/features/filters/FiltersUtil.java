/*
 * Builds the filter sections for two lists of games. The moves list has a single activity-type
 * section read from a JSON asset. The thinks list merges four sections: cognitive functions from
 * the account, a two-players section built in code, and subject and specific-need sections from
 * JSON assets. Each section title comes from a string resource.
 */
package com.teltano.stimart.coco.features.filters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.FilterListProcessor;
import com.teltano.games.features.filters.utils.FilterPath;
import com.teltano.games.features.filters.utils.SectionItems;
import com.teltano.games.legacy.common.utils.CognitiveFunctionManager;
import com.teltano.stimart.coco.R;
import com.brimevel.account.Account;

import java.util.Collections;
import java.util.List;

public class FiltersUtil {

    private final static String TAG = FiltersUtil.class.getSimpleName();

    /**
     * Returns a single-element list holding the section read from the activity-types JSON asset,
     * titled with the activity_type string.
     */
    public static List<SectionItems> getInitialGamesMoves(Context context){

        SectionItems kindOfGame = FilterListProcessor.getSectionItems(context, new FilterPath(
                context.getString(R.string.activity_type),
                "stimart-settings/Jsons/COCO_1/FilterActivitiesTypes.json"));

        return Collections.singletonList(kindOfGame);
    }

    public static List<SectionItems> getInitialGamesThinks(Context context){

        //init the manager of cognitive function list
        CognitiveFunctionManager.initCognitiveFunctionWithJson("cognitiveFunctions",
                Account.loadAccount(PreferenceManager.getDefaultSharedPreferences(context)));

        List cognitiveFunctionList = CognitiveFunctionManager.getCognitiveFunction();

        Log.e(TAG, "CognitiveFunctionList : " + cognitiveFunctionList.size());

        SectionItems cognitiveFunctions = FilterListProcessor.transformCognitiveFunctionToFilterItem(context,
                cognitiveFunctionList);

        SectionItems subject = FilterListProcessor.getSectionItems(context, new FilterPath(
                context.getString(R.string.subject),
                "stimart-settings/Jsons/COCO_1/FilterSubject.json"));

        SectionItems specificNeeds = FilterListProcessor.getSectionItems(context, new FilterPath(
                context.getString(R.string.specific_need),
                "stimart-settings/Jsons/COCO_1/FilterSpecificNeed.json"));

        // Sections are merged in this order: cognitive functions, two players, subject, specific
        // needs.
        return FilterListProcessor.combineMultiSectionItems
                (cognitiveFunctions, getTwoPlayersGames(context), subject, specificNeeds);
    }

    /**
     * Builds a section titled with menu_multiplayer that holds exactly one filter.
     */
    public static SectionItems getTwoPlayersGames(Context context){
        SectionItems section = new SectionItems();
        section.setTitle(context.getString(R.string.menu_multiplayer));
        section.setFilterItemList(getTwoPlayersGamesHelper(context));
        return section;
    }

    private static List<Filter> getTwoPlayersGamesHelper(Context context){
        Filter twoPlayersFilter = new Filter();
        twoPlayersFilter.setTitle(context.getString(R.string.two_players_filter));
        twoPlayersFilter.setGames(
                com.teltano.games.features.filters.utils.FiltersUtil.getTwoPlayers(context));

        return Collections.singletonList(twoPlayersFilter);
    }
}
