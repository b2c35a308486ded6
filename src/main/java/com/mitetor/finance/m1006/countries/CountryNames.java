/*
 * Holds three fixed lookup tables for countries and a few groupings, all built around the same
 * lowercase codes: code to Chinese name, Chinese name back to code, and code to flag drawable id.
 * The constructor fills every table at once and the getters hand out the instance's own HashMap
 * objects. A caller reaches a flag from a Chinese name by looking the name up in
 * getChineseToEnglish() and feeding the resulting code to getFlagResIds().
 */
package com.mitetor.finance.m1006.countries;

import com.mitetor.finance.R;

import java.util.HashMap;

/**
 * 功能：国家对应的英文 中文 国旗
 */
public class CountryNames {

    /**
     * Code to Chinese name. Multi-word codes are joined by underscores and HashMap lookups are
     * exact, so "USA" or "new zealand" give null.
     */
    private HashMap<String,String> englishToChinese;
    /**
     * Exact inverse of englishToChinese: each Chinese name maps back to its code, e.g. "德国" gives
     * "germany", which then keys flagResIds to R.drawable.germany.
     */
    private HashMap<String,String> chineseToEnglish;
    /**
     * Code to drawable id; each value is the R.drawable constant named exactly like its key, and
     * its key set is the same set of codes used in the other two tables.
     */
    private HashMap<String,Integer> flagResIds;

    /**
     * The maps are instance fields, so each new CountryNames allocates and fills its own three
     * maps, and constructing it repeatedly repeats all of this work.
     */
    public CountryNames(){

        englishToChinese = new HashMap<String, String>();
        chineseToEnglish = new HashMap<String, String>();

        flagResIds = new HashMap<String, Integer>();

        // The three blocks must stay in step: a new country needs a put here, a put in flagResIds
        // with a drawable of the same name, and the reverse put in chineseToEnglish.
        englishToChinese.put("angola","安哥拉");
        englishToChinese.put("australia","澳大利亚");
        englishToChinese.put("austria","奥地利");
        englishToChinese.put("belgium","比利时");
        englishToChinese.put("brazil","巴西");
        englishToChinese.put("canada","加拿大");
        englishToChinese.put("chile","智利");
        englishToChinese.put("china","中国");
        englishToChinese.put("danish","丹麦");
        englishToChinese.put("european_union","欧元区");

        englishToChinese.put("french","法国");
        englishToChinese.put("germany","德国");
        englishToChinese.put("greece","希腊");
        englishToChinese.put("hong_kong","香港");
        englishToChinese.put("indea","印度");
        englishToChinese.put("indonesia","印尼");
        englishToChinese.put("iran","伊朗");
        englishToChinese.put("iraq","伊拉克");
        englishToChinese.put("israel","以色列");
        englishToChinese.put("italy","意大利");

        englishToChinese.put("japan","日本");
        englishToChinese.put("korea_south","韩国");
        englishToChinese.put("kuwait","科威特");
        englishToChinese.put("libya","利比亚");
        englishToChinese.put("new_zealand","新西兰");
        englishToChinese.put("norway","挪威");
        // Entries are not limited to single countries; "european_union" and "oecd" are stored and
        // looked up the same way.
        englishToChinese.put("oecd","经济合作与发展组织");
        englishToChinese.put("portugal","葡萄牙");
        englishToChinese.put("russia","俄罗斯");
        englishToChinese.put("saudi_arabia","沙特阿拉伯");

        englishToChinese.put("singapore","新加坡");
        englishToChinese.put("south_africa","南非");
        englishToChinese.put("spain","西班牙");
        englishToChinese.put("sweden","瑞典");
        englishToChinese.put("switzerland","瑞士");
        englishToChinese.put("syria","叙利亚");
        englishToChinese.put("taiwan","台湾");
        englishToChinese.put("thailand","泰国");
        englishToChinese.put("irish","爱尔兰");
        englishToChinese.put("uk","英国");

        englishToChinese.put("ukraine","乌克兰");
        englishToChinese.put("usa","美国");
        englishToChinese.put("venezuela","委内瑞拉");
        englishToChinese.put("iceland", "冰岛");
        englishToChinese.put("mexicanos", "墨西哥");
        englishToChinese.put("vietnam", "越南");
        englishToChinese.put("turkey", "土耳其");
        englishToChinese.put("slovak", "斯洛伐克");

        // A code absent from this map makes get return null, and unboxing that into an int would
        // throw a NullPointerException.
        flagResIds.put("angola",R.drawable.angola);
        flagResIds.put("australia",R.drawable.australia);
        flagResIds.put("austria",R.drawable.austria);
        flagResIds.put("belgium",R.drawable.belgium);
        flagResIds.put("brazil",R.drawable.brazil);
        flagResIds.put("canada",R.drawable.canada);
        flagResIds.put("chile",R.drawable.chile);
        flagResIds.put("china",R.drawable.china);
        flagResIds.put("danish",R.drawable.danish);
        flagResIds.put("european_union",R.drawable.european_union);

        flagResIds.put("french",R.drawable.french);
        flagResIds.put("germany",R.drawable.germany);
        flagResIds.put("greece",R.drawable.greece);
        flagResIds.put("hong_kong",R.drawable.hong_kong);
        flagResIds.put("indea",R.drawable.indea);
        flagResIds.put("indonesia",R.drawable.indonesia);
        flagResIds.put("iran",R.drawable.iran);
        flagResIds.put("iraq",R.drawable.iraq);
        flagResIds.put("israel",R.drawable.israel);
        flagResIds.put("italy",R.drawable.italy);
        flagResIds.put("japan",R.drawable.japan);
        flagResIds.put("korea_south",R.drawable.korea_south);
        flagResIds.put("kuwait",R.drawable.kuwait);
        flagResIds.put("libya",R.drawable.libya);
        flagResIds.put("new_zealand",R.drawable.new_zealand);
        flagResIds.put("norway",R.drawable.norway);
        flagResIds.put("oecd",R.drawable.oecd);
        flagResIds.put("portugal",R.drawable.portugal);
        flagResIds.put("russia",R.drawable.russia);

        flagResIds.put("saudi_arabia",R.drawable.saudi_arabia);
        flagResIds.put("singapore",R.drawable.singapore);
        flagResIds.put("south_africa",R.drawable.south_africa);
        flagResIds.put("spain",R.drawable.spain);
        flagResIds.put("sweden",R.drawable.sweden);
        flagResIds.put("switzerland",R.drawable.switzerland);
        flagResIds.put("syria",R.drawable.syria);
        flagResIds.put("taiwan",R.drawable.taiwan);
        flagResIds.put("thailand",R.drawable.thailand);
        flagResIds.put("irish",R.drawable.irish);

        flagResIds.put("uk",R.drawable.uk);
        flagResIds.put("ukraine",R.drawable.ukraine);
        flagResIds.put("usa",R.drawable.usa);
        flagResIds.put("venezuela",R.drawable.venezuela);
        flagResIds.put("iceland", R.drawable.iceland);
        flagResIds.put("mexicanos", R.drawable.mexicanos);
        flagResIds.put("vietnam", R.drawable.vietnam);
        flagResIds.put("turkey", R.drawable.turkey);
        flagResIds.put("slovak", R.drawable.slovak);

        // All Chinese names here are distinct, so no put overwrites another; if two codes ever
        // shared one name, only the later code would stay reachable.
        chineseToEnglish.put("安哥拉","angola");
        chineseToEnglish.put("澳大利亚","australia");
        chineseToEnglish.put("奥地利","austria");
        chineseToEnglish.put("比利时","belgium");
        chineseToEnglish.put("巴西","brazil");
        chineseToEnglish.put("加拿大","canada");
        chineseToEnglish.put("智利","chile");
        chineseToEnglish.put("中国","china");
        chineseToEnglish.put("丹麦","danish");
        chineseToEnglish.put("欧元区","european_union");

        chineseToEnglish.put("法国","french");
        chineseToEnglish.put("德国","germany");
        chineseToEnglish.put("希腊","greece");
        chineseToEnglish.put("香港","hong_kong");
        chineseToEnglish.put("印度","indea");
        chineseToEnglish.put("印尼","indonesia");
        chineseToEnglish.put("伊朗","iran");
        chineseToEnglish.put("伊拉克","iraq");
        chineseToEnglish.put("以色列","israel");
        chineseToEnglish.put("意大利","italy");
        chineseToEnglish.put("日本","japan");
        chineseToEnglish.put("韩国","korea_south");
        chineseToEnglish.put("科威特","kuwait");
        chineseToEnglish.put("利比亚","libya");
        chineseToEnglish.put("新西兰","new_zealand");
        chineseToEnglish.put("挪威","norway");
        chineseToEnglish.put("经济合作与发展组织","oecd");
        chineseToEnglish.put("葡萄牙","portugal");
        chineseToEnglish.put("俄罗斯","russia");

        chineseToEnglish.put("沙特阿拉伯","saudi_arabia");
        chineseToEnglish.put("新加坡","singapore");
        chineseToEnglish.put("南非","south_africa");
        chineseToEnglish.put("西班牙","spain");
        chineseToEnglish.put("瑞典","sweden");
        chineseToEnglish.put("瑞士","switzerland");
        chineseToEnglish.put("叙利亚","syria");
        chineseToEnglish.put("台湾","taiwan");
        chineseToEnglish.put("泰国","thailand");
        chineseToEnglish.put("爱尔兰","irish");
        chineseToEnglish.put("英国","uk");

        chineseToEnglish.put("乌克兰","ukraine");
        chineseToEnglish.put("美国","usa");
        chineseToEnglish.put("委内瑞拉","venezuela");
        chineseToEnglish.put("冰岛", "iceland");
        chineseToEnglish.put("墨西哥", "mexicanos");
        chineseToEnglish.put("越南", "vietnam");
        chineseToEnglish.put("土耳其", "turkey");
        chineseToEnglish.put("斯洛伐克", "slovak");

    }

    /**
     * Returns the instance's own map rather than a copy, so a put or remove by one caller is seen
     * by every later caller of this instance.
     */
    public HashMap<String, Integer> getFlagResIds() {
        return flagResIds;
    }

    /**
     * Shares its map the same way as getFlagResIds; lookups need the Chinese name, e.g. get("日本")
     * gives "japan" while get("japan") gives null.
     */
    public HashMap<String,String> getChineseToEnglish(){ return chineseToEnglish;};
}
