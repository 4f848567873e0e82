/*
 * Builds cp channels. do__2 and do__4 wire a yn or a co source the same way: they register a new
 * do_ listener on the source and attach an ln queue, an an, the listener and the source to the
 * channel in a fixed order. do__3 builds a cp directly around a yo that wraps the given bn.
 */
package unnamed;

public final class bp {

    public static cp do__2(final yn bot, final int id, final String name) {
        final cp channel = new cp(1L, id, name, nd.try_());
        final do_ botListener = new do_();
        bot.do__2(botListener);

        final ln stateQueue = new ln();
        channel.if__5(stateQueue);
        channel.do__5(new an());
        channel.if__5(botListener);
        channel.if__5(bot);
        channel.do__7(stateQueue);
        channel.for__3(bot);
        return channel;
    }

    public static cp do__4(final co source, final int id, final String name) {
        final cp channel = new cp(1L, id, name, nd.byte_());
        final do_ botListener = new do_();
        source.do__17(botListener);

        final ln stateQueue = new ln();
        channel.if__5(stateQueue);
        channel.do__5(new an());
        channel.if__5(botListener);
        channel.if__5(source);
        channel.do__7(stateQueue);
        channel.for__3(source);
        return channel;
    }

    public static cp do__3(final dp id, final kp config, final int channelId, final String name, final bn communicator, final nd encode, final boolean enabled, final byte flags) {
        return new cp(id, config, channelId, name, new yo(communicator, false), encode, enabled, flags);
    }

}
