/*
 * Checks the home tab's formatting rules directly: AppUtils' parsing of did and title from article
 * URLs, count formatting in 万, the "999+" cap the star and news view holders apply, and emoji
 * escaping to decimal HTML entities. The view holders are bound on views inflated from their real
 * layouts, with beans built by Gson from small JSON strings.
 */
package com.star.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.star.app.R;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotStarInfo;
import com.star.app.callback.HotItemClickListener;
import com.star.app.home.viewholder.HotInformationViewHolder;
import com.star.app.home.viewholder.HotStarItemViewHolder;
import com.star.app.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void posterUrlsGiveTheirIdWithTheCommentMarkAndTheirShareTitle() {
        String url = "http://127.0.0.1:8089/tiyu/index.html?did=12&title=%E5%A5%BD%E7%90%83&from=comment";
        // from=comment appends "comment" to the did: did=12 gives "12comment".
        assertEquals("12comment", AppUtils.parseDidWithComment(url));
        // The title is returned still URL-encoded.
        assertEquals("%E5%A5%BD%E7%90%83", AppUtils.parseTitle(url));
        assertEquals("12", AppUtils.parseDidWithComment("http://127.0.0.1:8089/tiyu/index.html?did=12&title=x"));
        // A URL without did gives null, as one without title does for parseTitle.
        assertNull(AppUtils.parseDidWithComment("http://127.0.0.1:8089/tiyu/index.html?id=12"));
        assertNull(AppUtils.parseTitle("http://127.0.0.1:8089/tiyu/index.html?did=12"));
    }

    @Test
    public void countsOver999ShowAs999PlusAndFromTenThousandInWan() {
        // Below ten thousand the count stays as it is; from there it is divided by 10000: 86500
        // gives 8.65万, 10000 gives 1万 with no decimals.
        assertEquals("9999", AppUtils.formatCount("9999"));
        assertEquals("1万", AppUtils.formatCount("10000"));
        assertEquals("8.65万", AppUtils.formatCount("86500"));

        assertEquals("999人关注", starFans("999"));
        // The star item caps fans at 999: 1000 shows as "999+人关注".
        assertEquals("999+人关注", starFans("1000"));

        Context context = RuntimeEnvironment.getApplication();
        View card = LayoutInflater.from(context).inflate(R.layout.item_hot_information, null);
        // Browse count 999 stays as it is while comment count 1000 is capped to "999+".
        new HotInformationViewHolder(context, card, (HotItemClickListener) null).bind(new Gson().fromJson(
                "{id:'1',title:'t',browseCount:'999',commentNum:'1000'}", HotInformation.class), false);
        assertEquals("999", text(card, R.id.browse_num_tv));
        assertEquals("999+", text(card, R.id.discuss_num_iv));
    }

    @Test
    public void emojiAreEscapedToTheirOwnCodePoints() {
        // Each emoji becomes one entity of its full code point, not one per UTF-16 half: 🤔 is
        // U+1F914, which is 129300; plain characters stay.
        assertEquals("好&#129300;a&#127801;&#128512;", AppUtils.escapeToHtmlEntities("好🤔a🌹😀"));
    }

    /**
     * Inflates a star item, binds a bean with the given fans string and returns the fans text it
     * shows.
     */
    private static String starFans(String fans) {
        Context context = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(context).inflate(R.layout.item_hot_star_adapter, null);
        new HotStarItemViewHolder(item, null).bind(context,
                new Gson().fromJson("{id:'1',name:'n',fans:'" + fans + "'}", HotStarInfo.class));
        return text(item, R.id.attent_num_tv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
