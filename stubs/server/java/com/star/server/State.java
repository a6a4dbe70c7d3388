// Stand-in for the app's API server (the *.php endpoints of com.star.app.api), which can't be had:
// its in-memory state, seeded from stubs/server/data.json. Written for this app, not the server's code.
package com.star.server;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * What the server knows: the starting data (stars, news, topics, posters, activities, matches,
 * trips, notices, the latest app version) and everything the users change (accounts, follows,
 * sign-ins, collections, browse records, comments, likes, messages, uploads, SMS codes).
 * Callers hold the lock (synchronized on this object) while they read or change it.
 */
class State {

    /** The salt the app appends to the plain password before md5 (account/LoginActivity). */
    static final String SALT = "YOUR_PASSWORD_SALT";
    /** Support a sign-in adds, and the support one fan level takes. */
    static final int SIGN_GIVE = 10;
    static final int LEVEL_GIVE = 100;

    // ---------------------------- starting data (data.json)

    static class Data {
        Version version;
        Map<String, String> config;
        List<Star> stars;
        List<Item> news;
        List<TopicGroup> topics;
        List<Link> posters;
        List<Link> activities;
        List<Event> matches;
        List<Event> trips;
        List<Notice> messages;
    }

    static class Version {
        String version;
        String file;
        String notes;
        String forceUpdate;
    }

    static class Star {
        String id;
        String name;
        String image;
        String region;      // "china" or "foreign"
        String desc;
        int fans;
        int popular;
        int lastRank;       // yesterday's place on the popularity board
    }

    /** A news article (commentType "1") or a topic (commentType "2"). */
    static class Item {
        String id;
        String title;
        String label;
        String image;
        String url;
        String publishDate;
        int browseCount;
        List<String> starIds;
        transient String commentType;
    }

    static class TopicGroup {
        String name;
        List<Item> news;
    }

    static class Link {
        String title;
        String image;
        String url;
    }

    /**
     * A match (with palyers "A-B" and its result, the score once played) or a trip; its date is
     * monthOffset months from the current one, on day at time.
     */
    static class Event {
        List<String> starIds;
        String name;
        String palyers;
        String result;
        int monthOffset;
        int day;
        String time;
        String city;
        String address;
    }

    /** An official notice (type 1) or a system message (type 2), the same for every user. */
    static class Notice {
        String id;
        int type;
        String title;
        String content;
        String publishDate;
    }

    // ---------------------------- what users change

    static class User {
        String id;
        String phone;
        String pwdMd5;
        String name;
        String sex = "";
        String province = "";
        String city = "";
        String headImage = "";
        final Set<String> follows = new LinkedHashSet<>();
        final Map<String, Integer> give = new HashMap<>();        // star id -> support
        final Map<String, String> signedOn = new HashMap<>();     // star id -> last sign-in day
        final LinkedList<String> collects = new LinkedList<>();   // item keys, newest first
        final LinkedList<String> browses = new LinkedList<>();    // item keys, newest first
        final List<Msg> msgs = new ArrayList<>();                 // feedback replies, replies to me
        final Set<String> readNotices = new HashSet<>();
    }

    /** A message to one user: a feedback reply (type 3) or a reply to the user's comment (type 4). */
    static class Msg {
        int type;
        boolean read;
        final Map<String, Object> body = new LinkedHashMap<>();
    }

    /** A comment on an item; a reply has top set to the comment its thread hangs under. */
    static class Comment {
        String id;
        String userId;
        String itemKey;
        String content;
        String date;
        String type;        // 1 reply to the top comment, 2 reply to a reply (replies only)
        String replyId;
        String replyName;
        Comment top;
        final List<Comment> replies = new ArrayList<>();
        final Set<String> likes = new HashSet<>();
    }

    final Data data;
    final Map<String, Item> items = new HashMap<>();          // item key -> item
    final List<User> users = new ArrayList<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();        // phone -> SMS code
    final Map<String, Integer> signCounts = new HashMap<>();  // star id + day -> sign-ins
    final Map<String, Integer> searches = new HashMap<>();    // star id -> times found
    final Map<String, byte[]> uploads = new HashMap<>();      // /img/ path -> image
    private final Random random = new Random();
    private int nextId = 10000;

    State(String json) {
        data = new Gson().fromJson(json, Data.class);
        Collections.sort(data.news, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return b.publishDate.compareTo(a.publishDate);
            }
        });
        for (Item item : data.news) {
            item.commentType = "1";
            items.put(key("1", item.id), item);
        }
        for (TopicGroup group : data.topics) {
            for (Item item : group.news) {
                item.commentType = "2";
                items.put(key("2", item.id), item);
            }
        }
        for (int i = 0; i < data.messages.size(); i++) {
            data.messages.get(i).id = "n" + i;
        }
    }

    static String key(String commentType, String did) {
        return ("2".equals(commentType) ? "2" : "1") + ":" + did;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    // ---------------------------- users

    /** The user with this phone number (the API's "phone" params). */
    User user(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this user id. */
    User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    User addUser(String phone, String password) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.pwdMd5 = md5(password + SALT);
        u.name = "用户" + phone.substring(phone.length() - 4);
        users.add(u);
        return u;
    }

    String displayName(String userId) {
        User u = userById(userId);
        return u == null ? "" : u.name;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------- SMS codes

    /** Makes a new 6-digit code for the phone and "sends" it: prints it, as a gateway would text it. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + ": 您的验证码是" + code);
        return code;
    }

    /** True when code is the phone's current code, which is then used up. */
    boolean useCode(String phone, String code) {
        if (code == null || !code.trim().equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    // ---------------------------- stars

    Star star(String id) {
        for (Star s : data.stars) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** All stars, most popular first: the order of the popularity board. */
    List<Star> byPopular() {
        List<Star> list = new ArrayList<>(data.stars);
        Collections.sort(list, new Comparator<Star>() {
            @Override
            public int compare(Star a, Star b) {
                return b.popular != a.popular ? b.popular - a.popular : a.id.compareTo(b.id);
            }
        });
        return list;
    }

    List<Star> byFans() {
        List<Star> list = new ArrayList<>(data.stars);
        Collections.sort(list, new Comparator<Star>() {
            @Override
            public int compare(Star a, Star b) {
                return b.fans != a.fans ? b.fans - a.fans : a.id.compareTo(b.id);
            }
        });
        return list;
    }

    int give(User u, String starId) {
        Integer give = u == null ? null : u.give.get(starId);
        return give == null ? 0 : give;
    }

    static int level(int give) {
        return give / LEVEL_GIVE + 1;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    boolean signedToday(User u, String starId) {
        return u != null && today().equals(u.signedOn.get(starId));
    }

    static boolean about(List<String> starIds, String starId) {
        return starIds != null && starIds.contains(starId);
    }

    /** "yyyy-MM-dd HH:mm" of the event. */
    static String date(Event e) {
        YearMonth month = YearMonth.now().plusMonths(e.monthOffset);
        return month.atDay(Math.min(e.day, month.lengthOfMonth())) + " " + e.time;
    }

    // ---------------------------- items and comments

    int commentCount(String itemKey) {
        int count = 0;
        for (Comment c : comments.values()) {
            if (c.top == null && c.itemKey.equals(itemKey)) {
                count++;
            }
        }
        return count;
    }

    int unread(User u, int type) {
        int count = 0;
        if (type == 1 || type == 2) {
            for (Notice n : data.messages) {
                if (n.type == type && !u.readNotices.contains(n.id)) {
                    count++;
                }
            }
        } else {
            for (Msg m : u.msgs) {
                if (m.type == type && !m.read) {
                    count++;
                }
            }
        }
        return count;
    }
}
