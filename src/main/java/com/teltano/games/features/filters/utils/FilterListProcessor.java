package com.teltano.games.features.filters.utils;

import android.content.Context;

import com.brimevel.tools.Tools;
import com.teltano.games.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the filter sections, and the games that ticked filters allow: in each section, the
 * games of any of its ticked filters; over the sections, those that every ticked section allows.
 */
public class FilterListProcessor {

    /** The section of that title, from an asset listing {"title", "games"} objects. */
    public static SectionItems getSectionItems(Context context, FilterPath filterPath) {
        try (InputStream in = context.getAssets().open(filterPath.assetPath)) {
            return section(filterPath.title, new JSONArray(new String(Tools.readAll(in), "UTF-8")), "title");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(filterPath.assetPath, e);
        }
    }

    /** The cognitive functions ({"name", "games"} objects) as a section of filters. */
    public static SectionItems transformCognitiveFunctionToFilterItem(Context context, List<JSONObject> cognitiveFunctions) {
        try {
            return section(context.getString(R.string.cognitive_functions), new JSONArray(cognitiveFunctions), "name");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SectionItems section(String title, JSONArray items, String titleKey) throws JSONException {
        List<Filter> filters = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Filter filter = new Filter();
            filter.setTitle(item.getString(titleKey));
            List<String> games = new ArrayList<>();
            for (int j = 0; j < item.getJSONArray("games").length(); j++) {
                games.add(item.getJSONArray("games").getString(j));
            }
            filter.setGames(games);
            filters.add(filter);
        }
        SectionItems section = new SectionItems();
        section.setTitle(title);
        section.setFilterItemList(filters);
        return section;
    }

    public static List<SectionItems> combineMultiSectionItems(SectionItems... sections) {
        return new ArrayList<>(Arrays.asList(sections));
    }

    /** For each section with ticked filters, the games its ticked filters allow. */
    public static List<List<String>> getFilterGameList(List<Filter> selectedFilters) {
        Map<String, List<String>> gamesBySection = new LinkedHashMap<>();
        for (Filter filter : selectedFilters) {
            List<String> games = gamesBySection.computeIfAbsent(filter.getSection(), section -> new ArrayList<>());
            for (String game : filter.getGames()) {
                if (!games.contains(game)) {
                    games.add(game);
                }
            }
        }
        return new ArrayList<>(gamesBySection.values());
    }

    /** The games every section allows, in the order of the first; none without a section. */
    public static List<String> extractGamesByFilters(Context context, List<List<String>> gamesBySection) {
        List<String> games = new ArrayList<>();
        if (!gamesBySection.isEmpty()) {
            games.addAll(gamesBySection.get(0));
            for (List<String> sectionGames : gamesBySection) {
                games.retainAll(sectionGames);
            }
        }
        return games;
    }
}
