/*
 * Builds a fixed tree of 31 ChallengeNode objects when the class initializes, then publishes its
 * root in for_ and every node in challenges, with parents listed before their children. Each
 * private factory makes one node from a behaviour object, an int, a float and two ds arrays, then
 * attaches the nodes passed to it as children. The static block nests these calls, so the leaves
 * are built first and the root last. register then walks the tree from the root, and a final pass
 * throws if two nodes share an id. Several factories override behaviour methods in anonymous
 * subclasses, sharing state through captured locals or instance fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;


public final class tz
{
    /**
     * Root of the tree, assigned once in the static block to the node that falseChallenge returns.
     */
    public static final ChallengeNode for_;
    /**
     * Filled only by register, starting from for_. It is declared as a list of qy but read back as
     * ChallengeNode through raw casts in the static block.
     */
    public static final List<qy> challenges = new LinkedList<qy>();

    static
    {
        // Java evaluates the arguments before the call, so the sixteen argument-free leaf calls
        // run before their parents. Every inner call gets exactly two children, which gives four
        // levels below the root and 31 nodes. Each factory is called exactly once.
        for_ = falseChallenge(trueChallenge(longChallenge(voidChallenge(constChallenge(),
                        thisChallenge()), shortChallenge(tryChallenge(),
                        extendsChallenge())), floatChallenge(elseChallenge(doChallenge(),
                        breakChallenge()), ifChallenge(charChallenge(),
                        implementsChallenge()))),
                finalChallenge(gotoChallenge(privateChallenge(forChallenge(),
                        superChallenge()), abstractChallenge(intChallenge(),
                        catchChallenge())),
                        enumChallenge(caseChallenge(byteChallenge(),
                        protectedChallenge()), nullChallenge(
                        classChallenge(), newChallenge()))));
        // Must run after for_ is assigned, because it starts from that root.
        register(for_);

        // Ids are compared through their own equals and hashCode, since the set is typed as
        // Object.
        Set<Object> ids = new HashSet<Object>();
        for (ChallengeNode challenge : (List<ChallengeNode>) (List) challenges)
        {
            // add returns false when an earlier node already used this id. The exception then
            // leaves the static initializer, so tz fails to initialize at all.
            if (!ids.add(challenge.id))
            {
                throw new RuntimeException(Text.of(""));
            }
        }
    }

    /**
     * Child of gotoChallenge and parent of forChallenge and superChallenge. It uses the same
     * ThresholdMode pattern as trueChallenge (14) and finalChallenge (40), here with 20.
     */
    private static ChallengeNode privateChallenge(ChallengeNode... children)
    {
        // The arguments are three texts, the behaviour object, an int, a float, and two ds arrays,
        // in the order ChallengeNode hands them to qy.
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 1.0f,
                new ds[] { new ThresholdMode(null, null, null, 20, 0, false) },
                new ds[] { new GhostPlacer() });
        // With no varargs, Arrays.asList yields an empty list, so a call without arguments creates
        // a leaf.
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of gotoChallenge and parent of intChallenge and catchChallenge. vs receives the six
     * trailing ints 1 to 6, and the second rule array is empty.
     */
    private static ChallengeNode abstractChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 1.0f,
                new ds[] { new vs(null, null, null, 0, false, 1, 2, 3, 4, 5,
                        6) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under shortChallenge. It is identical to shortChallenge except that kab's first int is
     * 3 instead of 5.
     */
    private static ChallengeNode extendsChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""), Text.of(""),
                new dk(), 0, 0.00f, new ds[] { new kab(null, null,
                        null, 3, 2, 0, false) },
                new ds[] { new bv(null, null, null, 60, true, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under ifChallenge. It pairs bv(90) with RateLimitedRule(1, 6.0f), while falseChallenge
     * uses RateLimitedRule(4, 7.0f).
     */
    private static ChallengeNode implementsChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 1.0f,
                new ds[] { new bv(null, null, null, 90, true, false,
                        0, false) }, new ds[] { new RateLimitedRule(1, 6.0f) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode breakChallenge(ChallengeNode... children)
    {
        // Leaf under elseChallenge. The empty if__2 override drops both arguments, so the
        // inherited if__2 does not run for any game type. longChallenge, charChallenge and
        // newChallenge instead forward that call for ir games.
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk()
                {
                    // lock handling is switched off for this challenge
                    @Override
                    public void if__2(zr game, int[] cleared)
                    {
                    }
                }, 1, 0.30f, new ds[] { new wx(null, null, null, 100, 0,
                        false) }, new ds[] { new ThresholdRule(null, null, null, 100,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of enumChallenge and parent of byteChallenge and protectedChallenge.
     */
    private static ChallengeNode caseChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new ng()
                {
                    // Returns the same value whatever the game state.
                    @Override
                    public float if_(zr game)
                    {
                        return 0.08f;
                    }

                    // The choice damps its own slot, so the other slot is favoured on the next
                    // call. Example: with do__2[4]=1.0, do__2[6]=0.4 and random draws 0.3 and 0.7,
                    // the slots become 0.8 and 0.9. Slot 6 is chosen and drops to about 0.257.
                    @Override
                    public mw this__8(zr game)
                    {
                        // noinspection MagicNumber
                        game.do__2[4] = game.do__2[4] / 2 + game.this_.nextDouble();
                        game.do__2[6] = game.do__2[6] / 2 + game.this_.nextDouble();
                        // The comparison is strict, so equal values pick 4.
                        int choice = game.do__2[6] > game.do__2[4] ? 6 : 4;
                        // noinspection MagicNumber
                        game.do__2[choice] /= 3.5;
                        // Only 4 or 6 can reach mw.this__6 here.
                        return mw.this__6(choice);
                    }
                }, 0, 0.00f,
                new ds[] { new bv(null, null, null, 120, true, false,
                        0, false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of trueChallenge and parent of voidChallenge and shortChallenge.
     */
    private static ChallengeNode longChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk()
                {
                    @Override
                    public void if__2(zr game, int[] cleared)
                    {
                        // For a game that is not an ir, including null, this override does
                        // nothing.
                        if (game instanceof ir)
                        {
                            super.if__2(game, cleared);
                        }
                    }
                }, 1, 0.65f, new ds[] { new gw(null, null, null, false,
                        0, false) }, new ds[] { new bv(null, null,
                        null, 30, false, false, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under ifChallenge. It overrides six methods of dk and forwards only if__2, and that
     * only for ir games.
     */
    private static ChallengeNode charChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk()
                {
                    @Override
                    public int this__6(zr game, int[] cleared)
                    {
                        // Example: game.int_=2 with 4 cleared entries gives 3*1+2*3=9. game.int_=1
                        // with 1 entry gives 0, and an empty array gives a negative result.
                        return 3 * (game.int_ - 1) + 2 * (cleared.length - 1);
                    }

                    @Override
                    public void int__2(zr game)
                    {
                        // Passes -1 and 27 to game.this__5 without calling the inherited int__2.
                        game.this__5(-1, 27);
                    }

                    @Override
                    public float this__5()
                    {
                        return 0.0f;
                    }

                    // Scales the inherited value: 0.5 becomes 3.5, and 0 becomes 1.5.
                    @Override
                    public float int_(zr game, int[] cleared)
                    {
                        // noinspection MagicNumber
                        return super.int_(game, cleared) * 4 + 1.5f;
                    }

                    @Override
                    public float if_(zr game)
                    {
                        // A constant, independent of the game.
                        return 0.30f;
                    }

                    @Override
                    public void if__2(zr game, int[] cleared)
                    {
                        // Same ir gate as in longChallenge.
                        if (game instanceof ir)
                        {
                            super.if__2(game, cleared);
                        }
                    }
                }, 1, 1.0f, new ds[] { new bv(null, null, null, 180,
                        true, false, 0, false) }, new ds[] { new gw(null,
                        null, null, false, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under privateChallenge. Only if_ changes, to 0.12, compared with 0.08 in caseChallenge
     * and 0.045 in enumChallenge.
     */
    private static ChallengeNode forChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk()
                {
                    @Override
                    public float if_(zr game)
                    {
                        return 0.12f;
                    }
                }, 0, 1.0f, new ds[] { new bv(null, null, null, 120,
                        true, false, 0, false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of the root and parent of gotoChallenge and enumChallenge.
     */
    private static ChallengeNode finalChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 1.0f,
                new ds[] { new ThresholdMode(null, null, null, 40, 0, false) },
                new ds[] { new bv(null, null, null, 55, false, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of the root and parent of longChallenge and floatChallenge.
     */
    private static ChallengeNode trueChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 1.0f,
                new ds[] { new ThresholdMode(null, null, null, 14, 0, false) },
                new ds[] { new CountRule() });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Builds the root. register adds it to challenges first.
     */
    private static ChallengeNode falseChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 1.0f,
                new ds[] { new yu(null, null, null, 100, false, 0, false) },
                new ds[] { new RateLimitedRule(4, 7.0f) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under abstractChallenge.
     */
    private static ChallengeNode intChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new zy()
                {
                    @Override
                    public void final_(zr game)
                    {
                        // Replaces the board without calling the inherited final_. The new array
                        // has 10 columns by 28 rows, indexed [x][y], and starts all zero.
                        game.super_ = new int[10][28];
                        // Seeding from game.enum_.if_ makes equal seeds produce the same layout.
                        final Random random = new Random(game.enum_.if_);
                        // two random cells in each of the bottom nine rows
                        for (int y = 28 - 9; y < 28; y++)
                        {
                            for (int i = 0; i < 2; i++)
                            {
                                int x;
                                // Redraws until it finds an empty cell. The first cell in a row is
                                // already set to 29, so the second always differs from it, giving
                                // 18 filled cells in rows 19 to 27.
                                do
                                {
                                    x = random.nextInt(10);
                                }
                                while (game.super_[x][y] != 0);
                                game.super_[x][y] = 29;
                            }
                        }
                        // Runs only after all 18 cells are placed.
                        vp.this__3(game.super_);
                    }

                    @Override
                    public float if_(zr game)
                    {
                        // Falls as game.byte_ grows. 0 gives 0.36, 700 gives 0.11, and from 728
                        // upward the result stays at 0.1.
                        return Math.max(0.1f, 0.36f - (float) game.byte_ / 2800);
                    }
                }, 0, 0.00f, new ds[] { new gw(null, null, null, false,
                        0, false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of floatChallenge and parent of charChallenge and implementsChallenge.
     */
    private static ChallengeNode ifChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 1, 0.30f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] { new ds()
                {
                    @Override
                    public boolean this__3(zr game, int[][] board,
                            mw move, int[] cleared)
                    {

                        // Requires the game to be an ir; any other type throws ClassCastException
                        // here.
                        ir state = (ir) game;
                        // Each call toggles mirrored, so two calls restore the previous value.
                        // Returning false reports no match.
                        state.mirrored = !state.mirrored;
                        return false;
                    }
                } });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under voidChallenge.
     */
    private static ChallengeNode thisChallenge(ChallengeNode... children)
    {
        // One LevelData serves both as this node's only first-array rule and as the source of
        // moves in this__8, which captures it.
        final LevelData challenge = new LevelData();
        // The wx limit is values.size()+1, read once when the node is built.
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new ng()
                {
                    @Override
                    public float int_(zr game, int[] cleared)
                    {
                        return 0.0f;
                    }

                    @Override
                    public mw this__8(zr game)
                    {
                        // take the next queued move, fall back to the default choice
                        int column = challenge.nextValue();
                        // -1 means no queued value, and the inherited this__8 decides instead.
                        if (column != -1)
                        {
                            return mw.this__6(column);
                        }
                        return super.this__8(game);
                    }

                    @Override
                    public void final_(zr game)
                    {
                        super.final_(game);
                        // Resetting after the inherited final_ makes the queued sequence start
                        // over each time final_ runs.
                        challenge.resetIndex();
                    }

                    @Override
                    public float if_(zr game)
                    {
                        // Returns a constant of 0.7.
                        return 0.7f;
                    }
                }, 0, 1.0f, new ds[] { challenge }, new ds[] { new wx(
                        null, null, null, challenge.values.size() + 1, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of finalChallenge and parent of privateChallenge and abstractChallenge.
     */
    private static ChallengeNode gotoChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 84, 0.35f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] { new RandomBlockRule() });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under nullChallenge.
     */
    private static ChallengeNode classChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new ng()
                {
                    @Override
                    public void final_(zr game)
                    {
                        super.final_(game);
                        // Columns 1 and 8 of row 27 are written after the inherited final_, so
                        // they overwrite whatever that left there.
                        game.super_[1][27] = 3847;
                        game.super_[8][27] = 3847;
                    }
                }, 0, 1.00f, new ds[] { new TransitionRule(null, null, null, 1, 0,
                        false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under privateChallenge. uw supplies the behaviour unchanged.
     */
    private static ChallengeNode superChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new uw(), 1, 0.30f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of longChallenge and parent of tryChallenge and extendsChallenge.
     */
    private static ChallengeNode shortChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 0.00f,
                new ds[] { new kab(null, null, null, 5, 2, 0, false) },
                new ds[] { new bv(null, null, null, 60, true, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of trueChallenge and parent of elseChallenge and ifChallenge. zy is used without
     * overrides.
     */
    private static ChallengeNode floatChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new zy(), 0, 0.00f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] { new bv(null, null, null, 25, false, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under voidChallenge. Its second rule array is empty.
     */
    private static ChallengeNode constChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 0.00f,
                new ds[] { new bv(null, null, null, 60, true, false,
                        0, false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under elseChallenge.
     */
    private static ChallengeNode doChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk()
                {
                    @Override
                    public void final_(zr game)
                    {
                        super.final_(game);
                        // fill the bottom thirteen rows
                        for (int y = 28 - 13; y < 28; y++)
                        {
                            for (int x = 0; x < 10; x++)
                            {
                                // Rows 15 to 27 across all 10 columns give 130 cells set to 27,
                                // over whatever the inherited final_ placed there.
                                game.super_[x][y] = 27;
                            }
                        }
                        // Runs once the fill is complete.
                        vp.this__3(game.super_);
                    }
                }, 0, 1.00f,
                new ds[] { new bv(null, null, null, 90, true, false,
                        0, false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under shortChallenge, with the same rule arrays as superChallenge, protectedChallenge
     * and byteChallenge.
     */
    private static ChallengeNode tryChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 2, 0.10f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of longChallenge and parent of constChallenge and thisChallenge.
     */
    private static ChallengeNode voidChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 2, 0.23f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] { new ds()
                {
                    // Per-node tilt state, shared by this__2 and this__3 of this one rule.
                    private float rotation = 0;

                    @Override
                    public boolean this__2(zr game)
                    {
                        // If there is no view or no decision, the method returns early and
                        // rotation keeps its value.
                        final ol picker = bi.view;
                        if (picker == null)
                        {
                            return false;
                        }
                        final dg decision = picker.int__2(game);
                        if (decision == null)
                        {
                            return false;
                        }
                        // Example: rotation 180 with rc.false_ 0.016 becomes 150 - 1.6 = 148.4.
                        rotation = rotation / 1.2f - rc.false_ * 100;
                        // Stops the decay at 0.
                        if (rotation < 0.0f)
                        {
                            rotation = 0.0f;
                        }
                        decision.catch__2.setTilt(rotation);
                        return false;
                    }

                    // mirrors the board horizontally and swaps the 0x200 and 0x800 bits of each cell
                    @Override
                    public boolean this__3(zr game, int[][] board,
                            mw move, int[] cleared)
                    {
                        // Reads from the returned array and writes to game.super_. Here x runs
                        // over the 28 rows (second index) and y over the 10 columns (first index).
                        int[][] copy = xc.this__3(game.super_);
                        for (int x = 0; x < 28; x++)
                        {
                            for (int y = 0; y < 10; y++)
                            {
                                boolean A = (copy[y][x] & 0x200) != 0;
                                boolean B = (copy[y][x] & 0x800) != 0;
                                // Example: a cell holding 0x205 in column 2 becomes 0x805 in
                                // column 7, because 9-2=7.
                                game.super_[9 - y][x] = (copy[y][x] & ~0xa00)
                                        | (A ? 0x800 : 0)
                                        | (B ? 0x200 : 0);
                            }
                        }
                        // Each flip adds a half turn, which this__2 then decays back toward 0.
                        rotation += 180.0f;
                        return false;
                    }
                } });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under abstractChallenge.
     */
    private static ChallengeNode catchChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new ng()
                {
                    // One fv per node, shared by all seven tasks in a call.
                    public hab searcher = new fv();

                    // evaluates all seven pieces in parallel and picks the one with the lowest score
                    @Override
                    public mw this__8(final zr state)
                    {
                        // Without state.for_ there is nothing to search, so a random index from 0
                        // to 6 is returned.
                        if (state.for_ == null)
                        {
                            return mw.this__6(state.this_.nextInt(7));
                        }

                        double min = Double.POSITIVE_INFINITY;
                        // This preset index is kept when no score is below positive infinity.
                        int choice = state.this_.nextInt(7);
                        Future<Double>[] results = new Future[7];
                        // A new pool is created on every call and shut down after the results are
                        // read.
                        ExecutorService service = Executors.newFixedThreadPool(7);
                        for (int i = 0; i < 7; i++)
                        {
                            // Each task captures its own copy of the loop index.
                            final int move = i;
                            results[i] = service.submit(new Callable<Double>()
                            {
                                @Override
                                public Double call() throws Exception
                                {
                                    return searcher.search(
                                            state.for_.clone(),
                                            mw.this__6(move), state.super_);
                                }
                            });
                        }

                        try
                        {
                            for (int i = 0; i < 7; i++)
                            {
                                // The comparison is strict, so ties keep the lower index. For
                                // scores 3.0, 1.0, 1.0 and higher, index 1 wins. If a get throws,
                                // the comparison stops and the best index so far is returned.
                                if (results[i].get() < min)
                                {
                                    min = results[i].get();
                                    choice = i;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        service.shutdown();
                        return mw.this__6(choice);
                    }

                    @Override
                    public float if_(zr game)
                    {
                        // Returns a constant of 1.5.
                        return 1.5f;
                    }
                }, 0, 1.00f, new ds[] { new wx(null, null, null, 60, 0,
                        false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under nullChallenge. It uses the same ir gate as longChallenge.
     */
    private static ChallengeNode newChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk()
                {
                    @Override
                    public void if__2(zr game, int[] cleared)
                    {
                        if (game instanceof ir)
                        {
                            super.if__2(game, cleared);
                        }
                    }
                }, 2, 1.00f, new ds[] { new yu(null, null, null, 30,
                        false, 0, false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under caseChallenge. ev supplies the behaviour unchanged.
     */
    private static ChallengeNode protectedChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new ev(),
                2, 0.30f, new ds[] { new gw(null, null, null, false, 0,
                        false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Leaf under caseChallenge. zy is used without overrides, with int 3 and float 0.35.
     */
    private static ChallengeNode byteChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new zy(), 3, 0.35f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of finalChallenge and parent of caseChallenge and nullChallenge.
     */
    private static ChallengeNode enumChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk()
                {
                    @Override
                    public float if_(zr game)
                    {
                        return 0.045f;
                    }
                }, 0, 1.00f,
                new ds[] { new bv(null, null, null, 90, true, false,
                        0, false) }, new ds[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of floatChallenge and parent of doChallenge and breakChallenge.
     */
    private static ChallengeNode elseChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 0, 0.50f,
                new ds[] { new bv(null, null, null, 180, true, false,
                        0, false) },
                new ds[] { new bu(null, null, null, 80, 5, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Child of enumChallenge and parent of classChallenge and newChallenge.
     */
    private static ChallengeNode nullChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new dk(), 2, 0.25f,
                new ds[] { new gw(null, null, null, false, 0, false) },
                new ds[] { new MeterPart(null, null, null, 60, 1.00f, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    /**
     * Depth-first walk that adds a node before recursing into its children, so parents precede
     * their descendants in challenges. The recursion goes as deep as the tree, five levels here.
     */
    private static void register(qy quest)
    {
        ((List) challenges).add(quest);
        for (qy child : quest.children)
        {
            register(child);
        }
    }

    /**
     * Passes all eight arguments unchanged to the qy constructor.
     */
    static final class ChallengeNode extends qy {
        ChallengeNode(String n, String d, String i, ng b, int l, float w, ds[] g, ds[] x) { super(n, d, i, b, l, w, g, x); }
    }

    static final class Text {
        /**
         * Forwards to qv.this_ and returns its result.
         */
        static String of(String s) { return qv.this_(s); }
    }
}
