/*
 * Building an instance binds the loopback socket, writes a throwaway Axis2 repository, and starts
 * a SimpleHttpServer whose factory returns a LoopbackListener over that same socket. Because the
 * socket is bound before Axis2 starts, the real port is known even when 0 was asked for, and both
 * the factory and getPort report it. stop destroys the server, which closes the shared socket and
 * ends the accept loop.
 */
package com.zallador.synenia.soalink.deployment.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.transport.http.server.AxisHttpConnectionImpl;
import org.apache.axis2.transport.http.server.DefaultConnectionListener;
import org.apache.axis2.transport.http.server.DefaultConnectionListenerFailureHandler;
import org.apache.axis2.transport.http.server.HttpConnectionManager;
import org.apache.axis2.transport.http.server.HttpFactory;
import org.apache.axis2.transport.http.server.IOProcessor;
import org.apache.axis2.transport.http.server.SimpleHttpServer;
import org.apache.http.params.HttpParams;
import org.apache.log4j.Logger;

/**
 * Runs the DeploymentSupport service in an embedded Axis2 HTTP server on 127.0.0.1. The port comes
 * from the system property soalink.deployment.port (0 takes a free port). The Axis2 repository is
 * a temporary folder holding services/DeploymentSupport/META-INF/services.xml; the service classes
 * come from the class path.
 */
public class DeploymentSupportServer {
	private static final Logger logger_ = Logger.getLogger(DeploymentSupportServer.class);
	/**
	 * Read by main and by the stub's default constructor with Integer.getInteger.
	 */
	public static final String PORT_PROPERTY = "soalink.deployment.port";
	public static final int DEFAULT_PORT = 8280;
	public static final String HOST = "127.0.0.1";
	/**
	 * Combined with HOST and a port by endpoint.
	 */
	public static final String SERVICE_PATH = "/axis2/services/DeploymentSupport";

	private final SimpleHttpServer server;
	private final ServerSocket socket;

	private DeploymentSupportServer(int port) throws Exception {
		socket = new ServerSocket(port, 50, InetAddress.getByName(HOST));
		// No axis2.xml path is given; the service comes from the repository that createRepository
		// writes.
		ConfigurationContext context = ConfigurationContextFactory
				.createConfigurationContextFromFileSystem(createRepository(), null);
		// Uses the socket's real port, so a request for port 0 still gives Axis2 the chosen
		// number.
		HttpFactory factory = new HttpFactory(context, socket.getLocalPort()) {
			@Override
			public IOProcessor newRequestConnectionListener(int port, HttpConnectionManager manager,
					HttpParams params) throws IOException {
				// Hands over the socket bound above instead of letting Axis2 open a new one.
				return new LoopbackListener(socket, manager, params);
			}
		};
		server = new SimpleHttpServer(factory, socket.getLocalPort());
		// init must come before start.
		server.init();
		server.start();
	}

	public static DeploymentSupportServer start(int port) throws Exception {
		return new DeploymentSupportServer(port);
	}

	public static String endpoint(int port) {
		return "http://" + HOST + ":" + port + SERVICE_PATH;
	}

	/**
	 * The port actually bound, which differs from the requested one when 0 was asked for.
	 */
	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() throws Exception {
		server.destroy();
	}

	private static String createRepository() throws IOException {
		Path repository = Files.createTempDirectory("soalink-axis2");
		Path descriptor = repository.resolve("services/DeploymentSupport/META-INF/services.xml");
		Files.createDirectories(descriptor.getParent());
		// Loads services.xml from this class's package on the class path.
		try (InputStream in = DeploymentSupportServer.class.getResourceAsStream("services.xml")) {
			Files.copy(in, descriptor);
		}
		// Deleted at exit in the reverse order of registration: the file first, the repository last.
		Path path = repository;
		path.toFile().deleteOnExit();
		// Walks services, DeploymentSupport, META-INF and services.xml in turn, registering each
		// deeper path after its parent.
		for (Path name : repository.relativize(descriptor)) {
			path = path.resolve(name);
			path.toFile().deleteOnExit();
		}
		// The returned path ends in a separator.
		return repository.toString() + File.separator;
	}

	/**
	 * Accepts connections on the loopback socket and hands them to Axis2; the default listener
	 * would open its own socket on every interface.
	 */
	private static class LoopbackListener extends DefaultConnectionListener {
		private final ServerSocket socket;
		private final HttpConnectionManager manager;
		private final HttpParams params;

		LoopbackListener(ServerSocket socket, HttpConnectionManager manager, HttpParams params) throws IOException {
			// The failure handler is only used by the superclass; run below does its own error
			// handling.
			super(socket.getLocalPort(), manager, new DefaultConnectionListenerFailureHandler(), params);
			this.socket = socket;
			this.manager = manager;
			this.params = params;
		}

		@Override
		public void run() {
			// Ends once stop closes the socket, because accept then throws and the loop test
			// fails.
			while (!socket.isClosed()) {
				Socket client = null;
				try {
					client = socket.accept();
					manager.process(new AxisHttpConnectionImpl(client, params));
				} catch (IOException e) {
					// An exception caused by closing the socket is expected, so only failures
					// while the socket is open are logged.
					if (!socket.isClosed()) {
						logger_.error("DeploymentSupport connection failed", e);
					}
					// Closes a connection that was accepted but could not be handed to the
					// manager.
					if (client != null) {
						try {
							client.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		}

		/**
		 * Returns at once, because the socket was already bound in the server's constructor.
		 */
		@Override
		public synchronized void awaitSocketOpen() {
		}

		@Override
		public synchronized int getPort() {
			return socket.getLocalPort();
		}

		@Override
		public synchronized void close() throws IOException {
			socket.close();
		}

		@Override
		public synchronized void destroy() {
			try {
				close();
			} catch (IOException e) {
				logger_.error("Closing the DeploymentSupport listener failed", e);
			}
		}

		/**
		 * Reports the listener as destroyed exactly when the shared socket is closed.
		 */
		@Override
		public synchronized boolean isDestroyed() {
			return socket.isClosed();
		}
	}

	public static void main(final String[] args) throws Exception {
		// If the property is unset, the server listens on 8280.
		DeploymentSupportServer server = start(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT));
		System.out.println("DeploymentSupport service at " + endpoint(server.getPort()));
	}
}
