// Stand-in for the back office ("Bistro") used by tests: an embedded FTP server that answers
// command files with data packages and keeps order files, plus a TCP answerer. Not part of the app.
package pl.tellavel.bistromo.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class BackOffice {

    static final int KOMENDA_OPERATORZY = 0x01;
    static final int KOMENDA_GRUPY = 0x02;
    static final int KOMENDA_STOLIKI = 0x04;
    static final int KOMENDA_PRODUKTY = 0x08;
    static final int KOMENDA_ZAMOWIENIA = 0x10;

    static final Pattern COMMAND_FILE = Pattern.compile("(.+)_komendy\\.txt");
    static final Pattern ORDER_FILE = Pattern.compile(".+_zam_(.+\\.txt)");

    static final int STX = 0x02;
    static final int ETX = 0x03;

    final Path data;
    final Path root;
    final Path orders;

    BackOffice(Path data, Path root, Path orders) {
        this.data = data;
        this.root = root;
        this.orders = orders;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: BackOffice <backoffice.properties>");
            System.exit(2);
        }
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        String host = need(p, "ftp.host");
        int ftpPort = Integer.parseInt(need(p, "ftp.port"));
        int tcpPort = Integer.parseInt(need(p, "tcp.port"));
        Path root = Paths.get(need(p, "root")).toAbsolutePath().normalize();
        Path orders = Paths.get(need(p, "orders")).toAbsolutePath().normalize();
        Path data = Paths.get(need(p, "data")).toAbsolutePath().normalize();
        Files.createDirectories(root);
        Files.createDirectories(orders);

        BackOffice office = new BackOffice(data, root, orders);
        office.startFtp(host, ftpPort, need(p, "ftp.user"), need(p, "ftp.password"),
                need(p, "ftp.passivePorts"));
        office.startTcp(host, tcpPort);
        log("listening: ftp " + host + ":" + ftpPort + " (home " + root + "), tcp " + host + ":" + tcpPort);
    }

    static String need(Properties p, String key) {
        String v = p.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            throw new IllegalArgumentException("missing setting " + key);
        }
        return v.trim();
    }

    static synchronized void log(String text) {
        System.out.println("[backoffice] " + text);
        System.out.flush();
    }

    // ---------------------------------------------------------------- FTP

    void startFtp(String host, int port, String user, String password, String passivePorts)
            throws FtpException {
        DataConnectionConfigurationFactory dataConn = new DataConnectionConfigurationFactory();
        dataConn.setPassiveAddress(host);
        dataConn.setPassiveExternalAddress(host);
        dataConn.setPassivePorts(passivePorts);

        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(host);
        listener.setPort(port);
        listener.setDataConnectionConfiguration(dataConn.createDataConnectionConfiguration());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser u = new BaseUser();
        u.setName(user);
        u.setPassword(password);
        u.setHomeDirectory(root.toString());
        u.setAuthorities(List.of(new WritePermission()));
        userManager.save(u);

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(userManager);
        Map<String, org.apache.ftpserver.ftplet.Ftplet> ftplets = new HashMap<>();
        ftplets.put("backoffice", new UploadWatcher());
        factory.setFtplets(ftplets);
        FtpServer server = factory.createServer();
        server.start();
    }

    /** Reacts to each finished upload (STOR answered with 226). */
    class UploadWatcher extends DefaultFtplet {
        @Override
        public FtpletResult afterCommand(FtpSession session, FtpRequest request, FtpReply reply)
                throws FtpException, IOException {
            if ("STOR".equalsIgnoreCase(request.getCommand()) && reply.getCode() == 226) {
                String virtual = session.getFileSystemView().getFile(request.getArgument()).getAbsolutePath();
                Path file = root.resolve(virtual.replaceFirst("^/+", "")).normalize();
                try {
                    uploaded(file);
                } catch (IOException | RuntimeException e) {
                    log("error on " + file.getFileName() + ": " + e);
                }
            }
            return super.afterCommand(session, request, reply);
        }
    }

    synchronized void uploaded(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return;
        }
        String name = file.getFileName().toString();
        Matcher cmd = COMMAND_FILE.matcher(name);
        Matcher order = ORDER_FILE.matcher(name);
        if (cmd.matches()) {
            String dev = cmd.group(1);
            String text = new String(Files.readAllBytes(file), StandardCharsets.US_ASCII).trim();
            Files.delete(file);
            int bits;
            try {
                bits = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                log("command " + name + ": not a number '" + text + "', ignored");
                return;
            }
            log("command read: " + name + " bits " + bits);
            writePackage(dev, bits);
        } else if (order.matches()) {
            Path kept = orders.resolve(order.group(1));
            Files.move(file, kept, StandardCopyOption.REPLACE_EXISTING);
            log("order kept: " + name + " -> " + kept);
        } else {
            log("file stored: " + name);
        }
    }

    /** Writes <dev>_dane.zip into the FTP home, via a temp file and a rename. */
    void writePackage(String dev, int bits) throws IOException {
        Map<String, Path> entries = new LinkedHashMap<>();
        if ((bits & KOMENDA_OPERATORZY) != 0) entries.put(dev + "_operatorzy.txt", data.resolve("operatorzy.txt"));
        if ((bits & KOMENDA_GRUPY) != 0) entries.put(dev + "_grupy.txt", data.resolve("grupy.txt"));
        if ((bits & KOMENDA_STOLIKI) != 0) entries.put(dev + "_stoliki.txt", data.resolve("stoliki.txt"));
        if ((bits & KOMENDA_PRODUKTY) != 0) entries.put(dev + "_produkty.txt", data.resolve("produkty.txt"));
        if ((bits & KOMENDA_ZAMOWIENIA) != 0) {
            Map<String, Path> all = new TreeMap<>();
            addTxtFiles(data.resolve("zamowienia"), all);
            addTxtFiles(orders, all); // kept orders replace data orders of the same name
            for (Map.Entry<String, Path> e : all.entrySet()) {
                entries.put(dev + "_zam_" + e.getKey(), e.getValue());
            }
        }

        Path tmp = Files.createTempFile(root.getParent(), dev + "_dane", ".tmp");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (Map.Entry<String, Path> e : entries.entrySet()) {
                if (!Files.isRegularFile(e.getValue())) {
                    log("missing data file " + e.getValue() + ", left out");
                    continue;
                }
                zip.putNextEntry(new ZipEntry(e.getKey()));
                Files.copy(e.getValue(), zip);
                zip.closeEntry();
            }
        }
        Path target = root.resolve(dev + "_dane.zip");
        Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        log("package written: " + target.getFileName() + " " + entries.keySet());
    }

    static void addTxtFiles(Path dir, Map<String, Path> into) throws IOException {
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.txt")) {
            for (Path f : ds) {
                if (Files.isRegularFile(f)) {
                    String n = f.getFileName().toString();
                    into.put(n, f);
                }
            }
        }
    }

    // ---------------------------------------------------------------- TCP

    void startTcp(String host, int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host));
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    Thread t = new Thread(() -> answer(client), "tcp-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    log("tcp accept failed: " + e);
                }
            }
        }, "tcp-accept");
        acceptor.start();
    }

    /** Answers each line with "OK text\n" and each STX text ETX frame with STX "OK text" ETX. */
    static void answer(Socket client) {
        try (Socket s = client;
             InputStream in = new BufferedInputStream(s.getInputStream());
             OutputStream out = s.getOutputStream()) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            ByteArrayOutputStream frame = null;
            int b;
            while ((b = in.read()) != -1) {
                if (frame != null) {
                    if (b == ETX) {
                        String text = frame.toString(StandardCharsets.UTF_8);
                        out.write(STX);
                        out.write(("OK " + text).getBytes(StandardCharsets.UTF_8));
                        out.write(ETX);
                        out.flush();
                        log("tcp frame answered: " + text);
                        frame = null;
                    } else {
                        frame.write(b);
                    }
                } else if (b == STX) {
                    frame = new ByteArrayOutputStream();
                } else if (b == '\n') {
                    String text = line.toString(StandardCharsets.UTF_8);
                    if (text.endsWith("\r")) {
                        text = text.substring(0, text.length() - 1);
                    }
                    out.write(("OK " + text + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    log("tcp line answered: " + text);
                    line.reset();
                } else {
                    line.write(b);
                }
            }
        } catch (IOException e) {
            log("tcp client closed: " + e.getMessage());
        }
    }
}
