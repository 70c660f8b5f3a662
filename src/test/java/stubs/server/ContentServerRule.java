package stubs.server;

import org.junit.rules.ExternalResource;

/** The content server stand-in, started before each test of the class that holds this rule and stopped after it. */
public class ContentServerRule extends ExternalResource {
    public ContentServer server;

    @Override
    protected void before() throws Throwable {
        server = ContentServer.startDefault();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
