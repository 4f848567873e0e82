/*
 * Scores grids indexed [row][cell], where zero means an empty cell; the fixed bounds in const_,
 * if_, final_ and for_ need at least ten rows of 28 cells. this__3 turns a grid into a nine-value
 * feature vector. this__6 adds each feature of a candidate grid, times a weight, to the same slot
 * of an earlier vector, then weights the sums. The weights are the twenty values the constructor
 * puts in void_, which some features also use as thresholds or exponents.
 */
package unnamed;

public final class yv extends hab {

  public static final int goto_ = 4;
  public static final int byte_ = 14;
  public static final int break_ = 8;
  public static final int super_ = 2;
  public static final int null_ = 6;
  public static final int const_ = 0;
  public static final int short_ = 9;
  public static final int int_ = 16;
  public static final int catch_ = 15;
  public static final int do__2 = 13;
  public static final int case_ = 5;
  public static final int final_ = 7;
  public static final int if_ = 19;
  public static final int else_ = 10;
  public static final int class_ = 17;
  public static final int false_ = 11;
  public static final int float_ = 12;
  public static final int for_ = 1;
  public static final int void__2 = 3;

  @Override
  public double this__6(int[][] map, int[][] next, double[] fromFeatures, double[] toFeatures) {
    // Slot 7 pairs with the inherited int_ and slot 8 with for_; the other slots follow this__3's
    // order, e.g. slot 0 pairs with if_.
    double f = toFeatures[7] + void_[11] * int_(next);
    double g = if_(next) * void_[8] + toFeatures[0];
    double h = final_(next) * void_[10] + toFeatures[1];
    double i = super_(next) * void_[9] + toFeatures[2];
    double j = new_(next) * void_[12] + toFeatures[3];
    double k = do__2(next) * void_[13] + toFeatures[5];
    double l = const_(next) * void_[7] + toFeatures[6];
    // This term is weighted by the constant 10000 rather than through void_.
    double m = for_(next) * 0.9 + toFeatures[8];
    double score = 0
        + void_[4] * f
        + void_[1] * g
        + void_[2] * i
        + void_[3] * h
        + void_[6] * k
        + void_[5] * j
        + void_[19] * l
        + m * 10000;
    return score;
  }

  // mean depth of the filled cells above a threshold, squared
  public double new_(int[][] map) {
    // With 28 cells, a single filled cell at index 20 gives 8, minus 10 × 0.442 leaves 3.58, and
    // squared that is about 12.8; an empty grid gives 0.
    double score = 0;
    int remaining = 0;

    for (int x = 0; x < map[0].length; ++x) {
      for (int y = 0; y < map.length; ++y) {
        if (map[y][x] != 0) {
          score += map[0].length - x;
          remaining++;
        }
      }
    }
    if (remaining == 0) {
      score = 0;
    } else {
      score = (((double) score) / remaining) - 10 * void_[14];
      if (score < 0) {
        score = 0;
      }
    }

    return score * score;
  }

  // empty cells below the topmost filled cell of each row
  public double do__2(int[][] map) {
    double score = 0;

    for (int y = 0; y < map.length; ++y) {
      // Going down to 0, best ends as the lowest filled index below the last cell; the last cell
      // alone never sets it.
      int best = map[0].length - 1;
      for (int x = map[0].length - 2; x >= 0; --x) {
        if (map[y][x] != 0) best = x;
      }
      if (best != map[0].length - 1) {
        for (int i = best + 1; i < map[0].length; ++i) {
          if (map[y][i] == 0) {
            // E.g. best 25 with cells 26 and 27 empty adds about 3.763 + 3.764.
            score += 5 * void_[16] + 0.001 * (i - best);
          }
        }
      }
    }


    return score;
  }

  // 1 unless the last cell of the first two rows holds type 13
  public int for_(int[][] map) {
    // Only the low four bits take part, and either row matching gives 0.
    if ((map[0][27] & 0xf) != 13
        && (map[1][27] & 0xf) != 13) {
      return 1;
    }
    return 0;
  }

  @Override
  public double[] this__3(int[][] current, double[] previousFeatures) {
    int cleared = int_(current);
    return new double[]{
        if_(current),
        final_(current),
        super_(current),
        new_(current),
        for_(current),
        do__2(current),
        const_(current),
        cleared,
        for_(current)
    };
  }

  // filled cells followed by an empty one
  public int const_(int[][] current) {
    int count = 0;

    for (int x = 0; x < 27; ++x) {
      for (int y = 0; y < 10; ++y) {
        if (current[y][x] != 0 && current[y][x + 1] == 0) {
          count++;
        }
      }
    }

    return count;
  }

  // height differences between neighbouring rows
  public double super_(int[][] current) {
    double total = 0;
    int lastHeight = current[0].length;
    for (int x = current[0].length - 1; x >= 0; --x) {
      if (current[0][x] != 0) {
        lastHeight = x;
      }
    }

    for (int y = 1; y < current.length; ++y) {
      int started = current[y].length;
      for (int x = current[y].length - 1; x >= 0; --x) {
        if (current[y][x] != 0) {
          started = x;
        }
      }

      double diff = lastHeight - started;
      if (diff < 0) diff = -diff;
      // void_[17] is negative, so this adds about 3.08: equal starts still give 3.08 raised to
      // 0.739, about 2.3, and a step of 2 gives about 3.3.
      diff -= 5 * void_[17];
      if (diff < 0) diff = 0;
      total += Math.pow(diff, 8 * void_[0]);
      lastHeight = started;
    }
    return total;
  }

  // gaps between the first filled cell and the last empty one of each row
  public double if_(int[][] current) {
    double score = 0;
    mainloop:
    for (int y = 0; y < current.length; ++y) {
      int well = -1;
      for (int x = 0; x < 28; ++x) {
        if (current[y][x] != 0) {
          well = x;
          break;
        }
      }

      // Rows that are empty or filled at index 0 leave well at -1 or 0 and are skipped.
      if (well > 0) {
        for (int x = 0; x < 27; ++x) {
          // Only the highest empty cell from 27 down to 1 counts; e.g. well 5 and tip 9 add 1.01 +
          // 2.
          if (current[y][27 - x] == 0) {
            int tip = 27 - x;
            if (tip > well) {
              score += 10 * void_[15] + Math.sqrt(tip - well);
            }
            continue mainloop;
          }
        }
      }
    }
    return score;
  }

  // highest filled cell over the first ten rows
  public int final_(int[][] current) {
    int cheight = current[0].length;
    columnloop:
    for (int x = 0; x < 10; ++x) {
      for (int y = 0; y < cheight; ++y) {
        if (current[x][y] != 0) {
          // Later rows only scan below the smallest index found so far, so the result is 28 minus
          // the smallest first-filled index; with rows of 28 cells, an empty grid gives 0.
          cheight = y;
          continue columnloop;
        }
      }
    }

    return 28 - cheight;
  }

  // first of the ten rows that is empty at the given index, or -1
  public int this__9(int[][] current, int i) {
    for (int x = 0; x < 10; ++x) {
      if (current[x][i] == 0) {
        return x;
      }
    }
    return -1;
  }

  // distance from the first filled cell of the row to the given height
  public int this__8(int[][] current, int row, int height) {
    for (int x = 0; x < height; ++x) {
      if (current[row][x] != 0) {
        // E.g. first filled at 22 with height 28 returns 6.
        return height - x;
      }
    }
    return 0;
  }

  @Override
  public hab this__2() {
    // The new object starts from the constructor's weights, not this object's current void_.
    return new yv();
  }

  public yv() {
    // Index 14 sets new_'s threshold, 15 and 16 the per-gap costs of if_ and do__2, and 0 and 17
    // the exponent and offset in super_; 1 to 13 and 19 weight this__6.
    void_ = new double[]{
        0.09234826080841721,
        0.7206073933714242,
        -0.7137663688470691,
        0.05451670965973166,
        -0.06475096133836045,
        -0.20558294370626523,
        -0.25502476276754366,
        0.5658772689018516,
        -1.0695393844382879,
        0.16408875672273998,
        -0.7923403931776657,
        -1.0271622944652044,
        -0.09589882466939406,
        -0.1104138343573882,
        0.44237234574818807,
        0.10108953770710462,
        0.7523745342021438,
        -0.6166455357475791,
        -0.2942146169319919,
        -0.9468674781665999
    };
  }
}
