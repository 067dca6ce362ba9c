/*
 * Detects other running copies of the same process. bindLocalSocket tries to claim an abstract
 * local socket named after the current process and reports a detection when the name is already
 * taken. startScan adds a network check: it reads local TCP ports from /proc/net/tcp6 and sends
 * the secret to each on its own thread, while a listener on a random port accepts connections and
 * reports a detection whenever incoming data contains the secret. Callbacks from the scan fire on
 * those worker threads.
 */
package unnamed;

import android.net.LocalServerSocket;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ProcessUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Random;

public class LocalSocketServer {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocalSocketServer instance;

    /**
     * Kept after a successful bind so the name stays claimed for the life of this object.
     */
    private volatile LocalServerSocket localSocket;

    private String serverName = "test";

    private LocalSocketServer() {
    }

    public static LocalSocketServer getInstance() {
        if (instance == null) {
            synchronized (LocalSocketServer.class) {
                if (instance == null) {
                    instance = new LocalSocketServer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the bind throws IOException, after notifying the callback; a fresh
     * bind, or a socket already held, returns false.
     */
    public boolean bindLocalSocket(ConnectionCallback connectionCallback) {
        if (localSocket != null) {
            return false;
        }
        try {
            localSocket = new LocalServerSocket(ProcessUtils.getCurrentProcessName());
        } catch (IOException e) {
            if (connectionCallback != null) {
                connectionCallback.onDetected();
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the secret plus a newline to one port, closes its output half, then logs each reply
     * line until the peer closes or the 2000 ms read timeout expires.
     */
    public class ProbeClientThread extends Thread {
        public String secret;
        public int port;

        @Override
        public void run() {
            super.run();
            try {
                Socket cs = new Socket("", port);
                cs.setSoTimeout(2000);
                OutputStream oos = cs.getOutputStream();
                oos.write((secret + "\n").getBytes("utf-8"));
                oos.flush();

                // The half-close marks the end of the message so the peer's read loop can finish
                // while replies are still read here.
                cs.shutdownOutput();

                InputStream is = cs.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String info;
                while ((info = br.readLine()) != null) {
                    Log.i(serverName, "ClientThread: " + info);
                }
                br.close();
                is.close();

                cs.close();
            } catch (ConnectException connectException) {
                // A refused port is logged and ignored; other I/O errors are only printed.
                Log.i(serverName, port + "port refused");

            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private ProbeClientThread(String secret, int port) {
            this.secret = secret;
            this.port = port;
        }
    }

    /**
     * Reads the connection in 4 KB chunks and fires the callback for each chunk that contains the
     * secret, so one connection can fire it more than once.
     */
    public class SecretReaderThread extends Thread {
        private final String secret;
        private final Socket socket;
        private final ConnectionCallback callback;

        private SecretReaderThread(String secret, Socket socket, ConnectionCallback callback) {
            this.secret = secret;
            this.socket = socket;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                InputStream inputStream = socket.getInputStream();
                byte[] buffer = new byte[1024 * 4];
                int temp = 0;
                while ((temp = inputStream.read(buffer)) != -1) {
                    String msg = new String(buffer, 0, temp);
                    if (msg.contains(secret)) {
                        if (callback != null) {
                            callback.onDetected();
                        }
                    }

                }
                inputStream.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void probeOpenPorts(String secret) {
        String localPorts = ShellExecutor.getInstance().execute("cat /proc/net/tcp6");
        if (TextUtils.isEmpty(localPorts)) {
            return;
        }
        String[] strArray = localPorts.split("\n");
        ArrayList<Integer> lp = new ArrayList<Integer>();
        for (int i = 0; i < strArray.length; ++i) {
            // For each line with the marker, the four characters starting nine past it are parsed
            // as hexadecimal into a port; e.g. "1F90" gives 8080. A short or non-hex line throws
            // out of this method.
            int index = strArray[i].indexOf("");
            if (index >= 0) {
                lp.add(Integer.parseInt(strArray[i].substring(index + 9, index + 13), 16));
            }
        }
        if (lp.isEmpty()) {
            return;
        }

        // One probe thread per port, all started at once with no limit on count.
        for (int localPort : lp) {
            new ProbeClientThread(secret, localPort).start();

        }
    }

    public class ListenerThread extends Thread {
        public String secret;
        public ConnectionCallback callback;

        @Override
        public void run() {
            super.run();
            listenForClients(secret, callback);
        }

        private ListenerThread(String secret, ConnectionCallback callback) {
            this.secret = secret;
            this.callback = callback;
        }
    }

    /**
     * Binds a random port from 10000 to 65533 (nextInt(55534) yields 0..55533) and hands each
     * accepted connection to its own reader thread; the accept loop only ends by exception.
     */
    private void listenForClients(String secret, ConnectionCallback callback) {
        Random instance = new Random();
        try {
            ServerSocket serverSocket = new ServerSocket();
            serverSocket.bind(new InetSocketAddress("", instance.nextInt(55534) + 10000));


            while (true) {
                Socket socket = serverSocket.accept();
                new SecretReaderThread(secret, socket, callback).start();
            }
        } catch (BindException bindException) {
            // A taken port triggers a new attempt on a fresh random port; each retry adds one
            // stack frame.
            listenForClients(secret, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts probe threads for the ports found now, then the listener thread, and returns at once.
     */
    @Deprecated
    public void startScan(String secret, ConnectionCallback callback) {
        probeOpenPorts(secret);
        new ListenerThread(secret, callback).start();

    }


}
