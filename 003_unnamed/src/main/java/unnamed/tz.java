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
    public static final ChallengeNode rootChallenge;
    public static final List<qy> challenges = new LinkedList<qy>();

    static
    {
        rootChallenge = falseChallenge(trueChallenge(longChallenge(voidChallenge(constChallenge(),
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
        register(rootChallenge);

        Set<Object> ids = new HashSet<Object>();
        for (ChallengeNode challenge : (List<ChallengeNode>) (List) challenges)
        {
            if (!ids.add(challenge.id))
            {
                throw new RuntimeException(Text.of(""));
            }
        }
    }

    private static ChallengeNode privateChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 1.0f,
                new Rule[] { new Generate(null, null, null, 20, 0, false) },
                new Rule[] { new Mirror() });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode abstractChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 1.0f,
                new Rule[] { new Drop(null, null, null, 0, false, 1, 2, 3, 4, 5,
                        6) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode extendsChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""), Text.of(""),
                new Behavior(), 0, 0.00f, new Rule[] { new Garbage(null, null,
                        null, 3, 2, 0, false) },
                new Rule[] { new TimeLimit(null, null, null, 60, true, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode implementsChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 1.0f,
                new Rule[] { new TimeLimit(null, null, null, 90, true, false,
                        0, false) }, new Rule[] { new Target(1, 6.0f) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode breakChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new HookBehavior()
                {
                    // lock handling is switched off for this challenge
                    @Override
                    public void onLock(GameState game, int[] cleared)
                    {
                    }
                }, 1, 0.30f, new Rule[] { new Clear(null, null, null, 100, 0,
                        false) }, new Rule[] { new Fill(null, null, null, 100,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode caseChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior()
                {
                    @Override
                    public float speed(GameState game)
                    {
                        return 0.08f;
                    }

                    @Override
                    public Move chooseMove(GameState game)
                    {
                        // noinspection MagicNumber
                        game.weights[4] = game.weights[4] / 2 + game.random.nextDouble();
                        game.weights[6] = game.weights[6] / 2 + game.random.nextDouble();
                        int choice = game.weights[6] > game.weights[4] ? 6 : 4;
                        // noinspection MagicNumber
                        game.weights[choice] /= 3.5;
                        return Move.of(choice);
                    }
                }, 0, 0.00f,
                new Rule[] { new TimeLimit(null, null, null, 120, true, false,
                        0, false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode longChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new HookBehavior()
                {
                    @Override
                    public void onLock(GameState game, int[] cleared)
                    {
                        if (game instanceof ClassicState)
                        {
                            super.onLock(game, cleared);
                        }
                    }
                }, 1, 0.65f, new Rule[] { new Nothing(null, null, null, false,
                        0, false) }, new Rule[] { new TimeLimit(null, null,
                        null, 30, false, false, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode charChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new HookBehavior()
                {
                    @Override
                    public int score(GameState game, int[] cleared)
                    {
                        return 3 * (game.level - 1) + 2 * (cleared.length - 1);
                    }

                    @Override
                    public void onSpawn(GameState game)
                    {
                        game.setCell(-1, 27);
                    }

                    @Override
                    public float delay()
                    {
                        return 0.0f;
                    }

                    @Override
                    public float weight(GameState game, int[] cleared)
                    {
                        // noinspection MagicNumber
                        return super.weight(game, cleared) * 4 + 1.5f;
                    }

                    @Override
                    public float speed(GameState game)
                    {
                        return 0.30f;
                    }

                    @Override
                    public void onLock(GameState game, int[] cleared)
                    {
                        if (game instanceof ClassicState)
                        {
                            super.onLock(game, cleared);
                        }
                    }
                }, 1, 1.0f, new Rule[] { new TimeLimit(null, null, null, 180,
                        true, false, 0, false) }, new Rule[] { new Nothing(null,
                        null, null, false, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode forChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new HookBehavior()
                {
                    @Override
                    public float speed(GameState game)
                    {
                        return 0.12f;
                    }
                }, 0, 1.0f, new Rule[] { new TimeLimit(null, null, null, 120,
                        true, false, 0, false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode finalChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 1.0f,
                new Rule[] { new Generate(null, null, null, 40, 0, false) },
                new Rule[] { new TimeLimit(null, null, null, 55, false, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode trueChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 1.0f,
                new Rule[] { new Generate(null, null, null, 14, 0, false) },
                new Rule[] { new Hold() });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode falseChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 1.0f,
                new Rule[] { new Bomb(null, null, null, 100, false, 0, false) },
                new Rule[] { new Target(4, 7.0f) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode intChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new SpawnBehavior()
                {
                    @Override
                    public void setup(GameState game)
                    {
                        game.board = new int[10][28];
                        final Random random = new Random(game.settings.seed);
                        // two random cells in each of the bottom nine rows
                        for (int y = 28 - 9; y < 28; y++)
                        {
                            for (int i = 0; i < 2; i++)
                            {
                                int x;
                                do
                                {
                                    x = random.nextInt(10);
                                }
                                while (game.board[x][y] != 0);
                                game.board[x][y] = 29;
                            }
                        }
                        Boards.settle(game.board);
                    }

                    @Override
                    public float speed(GameState game)
                    {
                        return Math.max(0.1f, 0.36f - (float) game.moves / 2800);
                    }
                }, 0, 0.00f, new Rule[] { new Nothing(null, null, null, false,
                        0, false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode ifChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 1, 0.30f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] { new Rule()
                {
                    @Override
                    public boolean apply(GameState game, int[][] board,
                            Move move, int[] cleared)
                    {

                        ClassicState state = (ClassicState) game;
                        state.flag = !state.flag;
                        return false;
                    }
                } });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode thisChallenge(ChallengeNode... children)
    {
        final PoolRule challenge = new PoolRule();
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior()
                {
                    @Override
                    public float weight(GameState game, int[] cleared)
                    {
                        return 0.0f;
                    }

                    @Override
                    public Move chooseMove(GameState game)
                    {
                        // take the next queued move, fall back to the default choice
                        int column = challenge.next();
                        if (column != -1)
                        {
                            return Move.of(column);
                        }
                        return super.chooseMove(game);
                    }

                    @Override
                    public void setup(GameState game)
                    {
                        super.setup(game);
                        challenge.advance();
                    }

                    @Override
                    public float speed(GameState game)
                    {
                        return 0.7f;
                    }
                }, 0, 1.0f, new Rule[] { challenge }, new Rule[] { new Clear(
                        null, null, null, challenge.queue.size() + 1, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode gotoChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 84, 0.35f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] { new Rotate() });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode classChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior()
                {
                    @Override
                    public void setup(GameState game)
                    {
                        super.setup(game);
                        game.board[1][27] = 3847;
                        game.board[8][27] = 3847;
                    }
                }, 0, 1.00f, new Rule[] { new Shape(null, null, null, 1, 0,
                        false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode superChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new FlipBehavior(), 1, 0.30f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode shortChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 0.00f,
                new Rule[] { new Garbage(null, null, null, 5, 2, 0, false) },
                new Rule[] { new TimeLimit(null, null, null, 60, true, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode floatChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new SpawnBehavior(), 0, 0.00f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] { new TimeLimit(null, null, null, 25, false, false,
                        0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode constChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 0.00f,
                new Rule[] { new TimeLimit(null, null, null, 60, true, false,
                        0, false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode doChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new HookBehavior()
                {
                    @Override
                    public void setup(GameState game)
                    {
                        super.setup(game);
                        // fill the bottom thirteen rows
                        for (int y = 28 - 13; y < 28; y++)
                        {
                            for (int x = 0; x < 10; x++)
                            {
                                game.board[x][y] = 27;
                            }
                        }
                        Boards.settle(game.board);
                    }
                }, 0, 1.00f,
                new Rule[] { new TimeLimit(null, null, null, 90, true, false,
                        0, false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode tryChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 2, 0.10f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode voidChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 2, 0.23f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] { new Rule()
                {
                    private float rotation = 0;

                    @Override
                    public boolean check(GameState game)
                    {
                        final Chooser picker = Game.chooser;
                        if (picker == null)
                        {
                            return false;
                        }
                        final Decision decision = picker.pick(game);
                        if (decision == null)
                        {
                            return false;
                        }
                        rotation = rotation / 1.2f - Tuning.decay * 100;
                        if (rotation < 0.0f)
                        {
                            rotation = 0.0f;
                        }
                        decision.sink.set(rotation);
                        return false;
                    }

                    // mirrors the board horizontally and swaps the 0x200 and 0x800 bits of each cell
                    @Override
                    public boolean apply(GameState game, int[][] board,
                            Move move, int[] cleared)
                    {
                        int[][] copy = Snapshots.copy(game.board);
                        for (int x = 0; x < 28; x++)
                        {
                            for (int y = 0; y < 10; y++)
                            {
                                boolean A = (copy[y][x] & 0x200) != 0;
                                boolean B = (copy[y][x] & 0x800) != 0;
                                game.board[9 - y][x] = (copy[y][x] & ~0xa00)
                                        | (A ? 0x800 : 0)
                                        | (B ? 0x200 : 0);
                            }
                        }
                        rotation += 180.0f;
                        return false;
                    }
                } });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode catchChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior()
                {
                    public Searcher searcher = new DefaultSearcher();

                    // evaluates all seven pieces in parallel and picks the one with the lowest score
                    @Override
                    public Move chooseMove(final GameState state)
                    {
                        if (state.simulator == null)
                        {
                            return Move.of(state.random.nextInt(7));
                        }

                        double min = Double.POSITIVE_INFINITY;
                        int choice = state.random.nextInt(7);
                        Future<Double>[] results = new Future[7];
                        ExecutorService service = Executors.newFixedThreadPool(7);
                        for (int i = 0; i < 7; i++)
                        {
                            final int move = i;
                            results[i] = service.submit(new Callable<Double>()
                            {
                                @Override
                                public Double call() throws Exception
                                {
                                    return searcher.evaluate(
                                            state.simulator.board(),
                                            Move.of(move), state.board);
                                }
                            });
                        }

                        try
                        {
                            for (int i = 0; i < 7; i++)
                            {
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
                        return Move.of(choice);
                    }

                    @Override
                    public float speed(GameState game)
                    {
                        return 1.5f;
                    }
                }, 0, 1.00f, new Rule[] { new Clear(null, null, null, 60, 0,
                        false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode newChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new HookBehavior()
                {
                    @Override
                    public void onLock(GameState game, int[] cleared)
                    {
                        if (game instanceof ClassicState)
                        {
                            super.onLock(game, cleared);
                        }
                    }
                }, 2, 1.00f, new Rule[] { new Bomb(null, null, null, 30,
                        false, 0, false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode protectedChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new ShuffleBehavior(),
                2, 0.30f, new Rule[] { new Nothing(null, null, null, false, 0,
                        false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode byteChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new SpawnBehavior(), 3, 0.35f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode enumChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new HookBehavior()
                {
                    @Override
                    public float speed(GameState game)
                    {
                        return 0.045f;
                    }
                }, 0, 1.00f,
                new Rule[] { new TimeLimit(null, null, null, 90, true, false,
                        0, false) }, new Rule[] {});
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode elseChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 0, 0.50f,
                new Rule[] { new TimeLimit(null, null, null, 180, true, false,
                        0, false) },
                new Rule[] { new Lines(null, null, null, 80, 5, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static ChallengeNode nullChallenge(ChallengeNode... children)
    {
        ChallengeNode challengeNode = new ChallengeNode(Text.of(""),
                Text.of(""),
                Text.of(""), new Behavior(), 2, 0.25f,
                new Rule[] { new Nothing(null, null, null, false, 0, false) },
                new Rule[] { new Speed(null, null, null, 60, 1.00f, 0, false) });
        challengeNode.children.addAll(Arrays.asList(children));
        return challengeNode;
    }

    private static void register(ChallengeNode quest)
    {
        ((List) challenges).add(quest);
        for (ChallengeNode child : quest.children)
        {
            register(child);
        }
    }
}
