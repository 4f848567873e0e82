/*
 * Static registry of achievement rules, all built once when the class loads. Each entry is a ds
 * subclass with its own thresholds, reward values and flags, and the list keeps insertion order.
 * Class loading fails if two entries share a for_ name. this_ finds an entry by that name.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;


public final class sz
{
    /**
     * The uniqueness check runs only in the static block, so entries added to this public list
     * afterwards are not checked.
     */
    public static final LinkedList<ds> achievements = new LinkedList<ds>();

    static
    {
        achievements.add(new wx(qv.this_(""), qv.this_(""), qv.this_(""), 40, 10, false));
        // These three sab rules share an 8-second budget and differ in limit (60, 120, 200) and in
        // the value passed to ds (5, 20, 50); only the last passes false as its final flag.
        achievements.add(new sab(qv.this_(""), qv.this_(""), qv.this_(""), 60, 8f, 5, true));
        achievements.add(new sab(qv.this_(""), qv.this_(""), qv.this_(""), 120, 8f, 20, true));
        achievements.add(new sab(qv.this_(""), qv.this_(""), qv.this_(""), 200, 8f, 50, false));
        achievements.add(new kab(qv.this_(""), qv.this_(""), qv.this_(""), 10, 1, 25, true));
        achievements.add(new kab(qv.this_(""), qv.this_(""), qv.this_(""), 10, 2, 50, false));
        achievements.add(new kab(qv.this_(""), qv.this_(""), qv.this_(""), 10, 3, 100, false));
        achievements.add(new ky(qv.this_(""), qv.this_(""), qv.this_(""), 10, 1, 15, true));
        // vs takes a variable number of trailing ints, here 1 through 9.
        achievements.add(new vs(qv.this_(""), qv.this_(""), qv.this_(""), 70, true, 1,2,3,4,5,6,7,8,9));
        achievements.add(new bu(qv.this_(""), qv.this_(""), qv.this_(""), 4, 1, 10, true));
        achievements.add(new bu(qv.this_(""), qv.this_(""), qv.this_(""), 4, 4, 20, false));
        achievements.add(new kab(qv.this_(""), qv.this_(""), qv.this_(""), 3, 40, 20, true));
        achievements.add(new gw(qv.this_(""), qv.this_(""), qv.this_(""), true, 5, true));
        achievements.add(new kx(qv.this_(""), qv.this_(""), qv.this_(""), 100, 50, true));
        achievements.add(new kx(qv.this_(""), qv.this_(""), qv.this_(""), 1000, 50, false));
        achievements.add(new kx(qv.this_(""), qv.this_(""), qv.this_(""), 10000, 75, false));
        achievements.add(new kx(qv.this_(""), qv.this_(""), qv.this_(""), 50000, 100, false));
        achievements.add(new jr(qv.this_(""), qv.this_(""), qv.this_(""), 100, 25, true));
        achievements.add(new jr(qv.this_(""), qv.this_(""), qv.this_(""), 1000, 50, false));
        achievements.add(new jr(qv.this_(""), qv.this_(""), qv.this_(""), 10000, 75, false));
        achievements.add(new jr(qv.this_(""), qv.this_(""), qv.this_(""), 100000, 100, false));
        achievements.add(new bv(qv.this_(""), qv.this_(""), qv.this_(""), 450f, false, true, 50, false));
        achievements.add(new bv(qv.this_(""), qv.this_(""), qv.this_(""), 360f, false, true, 20, false));
        achievements.add(new bv(qv.this_(""), qv.this_(""), qv.this_(""), 300f, false, true, 10, false));
        achievements.add(new bv(qv.this_(""), qv.this_(""), qv.this_(""), 240f, false, true, 5, true));
        achievements.add(new yu(qv.this_(""), qv.this_(""), qv.this_(""), 1, true, 5, true));
        achievements.add(new yu(qv.this_(""), qv.this_(""), qv.this_(""), 300, true, 75, false));
        achievements.add(new yu(qv.this_(""), qv.this_(""), qv.this_(""), 200, true, 50, false));
        achievements.add(new yu(qv.this_(""), qv.this_(""), qv.this_(""), 100, true, 25, true));
        achievements.add(new yx(qv.this_(""), qv.this_(""), qv.this_(""), 180f, 10, false));
        achievements.add(new wr(qv.this_(""), qv.this_(""), qv.this_(""), 15f, 5, false));
        achievements.add(new kt(qv.this_(""), qv.this_(""), qv.this_(""), 9000, 25, true));
        achievements.add(new kt(qv.this_(""), qv.this_(""), qv.this_(""), 1000000, 100, true));
        achievements.add(new kt(qv.this_(""), qv.this_(""), qv.this_(""), 2000000, 200, false));
        // An rt rule is met after its count of checks that find the field empty, here 3600, 86400
        // and 2678400, because each such check lowers remaining by one.
        achievements.add(new rt(qv.this_(""), qv.this_(""), qv.this_(""), 3600, 40, true));
        achievements.add(new rt(qv.this_(""), qv.this_(""), qv.this_(""), 86400, 100, true));
        achievements.add(new rt(qv.this_(""), qv.this_(""), qv.this_(""), 2678400, 200, false));
        achievements.add(new ou(qv.this_(""), qv.this_(""), qv.this_(""), 6000f, true, 5, true));
        achievements.add(new ou(qv.this_(""), qv.this_(""), qv.this_(""), 20f, false, 60, true));
        achievements.add(new ou(qv.this_(""), qv.this_(""), qv.this_(""), 10f, false, 120, false));
        achievements.add(new ht(qv.this_(""), qv.this_(""), qv.this_(""), 90f, false, 20, true));
        achievements.add(new ht(qv.this_(""), qv.this_(""), qv.this_(""), 100f, false, 40, false));
        achievements.add(new ht(qv.this_(""), qv.this_(""), qv.this_(""), 110f, false, 60, false));
        achievements.add(new ht(qv.this_(""), qv.this_(""), qv.this_(""), 120f, false, 80, false));
        achievements.add(new ht(qv.this_(""), qv.this_(""), qv.this_(""), 130f, false, 100, false));
        achievements.add(new lu(qv.this_(""), qv.this_(""), qv.this_(""), 5, false));
        achievements.add(new tt(qv.this_(""), qv.this_(""), qv.this_(""), 2, 50, true));
        achievements.add(new tt(qv.this_(""), qv.this_(""), qv.this_(""), 3, 75, false));
        achievements.add(new nw(qv.this_(""), qv.this_(""), qv.this_(""), 200, true));
        achievements.add(new nw(qv.this_(""), qv.this_(""), qv.this_(""), 100, true));
        achievements.add(new az(qv.this_(""), qv.this_(""), qv.this_(""), 12, 35, true));
        achievements.add(new az(qv.this_(""), qv.this_(""), qv.this_(""), 9, 50, false));

        // Achievement names must be unique
        HashSet<String> names = new HashSet<String>();

        // The double cast through the raw type changes nothing at run time. HashSet.add returns
        // false on the second occurrence of a name, and the exception fails class initialisation:
        // the first use of sz gets ExceptionInInitializerError and later uses get
        // NoClassDefFoundError.
        for (ds achievement : (LinkedList<ds>) (LinkedList) achievements)
        {
            if (!names.add(achievement.for_))
                throw new RuntimeException(qv.this_(""));
        }
    }

    /**
     * Linear scan in list order that returns the first match; since names are unique, at most one
     * entry can match. A null or unknown name matches nothing and yields null.
     */
    public static ds this_(String name)
    {
        for (ds achievement : (LinkedList<ds>) (LinkedList) achievements)
        {
            if (achievement.for_.equals(name))
                return achievement;
        }
        return null;
    }
}
