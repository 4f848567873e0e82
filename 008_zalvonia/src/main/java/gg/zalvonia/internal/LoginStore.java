package gg.zalvonia.internal;

import java.io.IOException;

/** Where a remembered login is kept between launches. */
public interface LoginStore {
    /** Keeps nothing: reading finds no saved login. */
    LoginStore NONE = new LoginStore() {
        @Override
        public String readLogin() {
            return null;
        }

        @Override
        public void saveLogin(String login) {}

        @Override
        public void clearLogin() {}

        @Override
        public void close() {}
    };

    String readLogin() throws IOException;

    void saveLogin(String login) throws IOException;

    void clearLogin() throws IOException;

    void close() throws IOException;
}
