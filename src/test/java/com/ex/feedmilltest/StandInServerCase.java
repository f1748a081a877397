package com.ex.feedmilltest;

import com.ex.feedmilltest.server.FeedMillServer;

import org.junit.After;
import org.junit.Before;

/** Tests that run against the stand-in server: a fresh one for each test. */
abstract class StandInServerCase {

	FeedMillServer server;

	@Before
	public void startServer() throws Exception {
		server = Support.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
