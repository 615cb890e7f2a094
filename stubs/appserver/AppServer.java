package appserver;

import obvatia.bl.IAppServerMgr;
import obvatia.bl.webservices.rest.IScanApiMgr;
import obvatia.dto.rest.LostAndFoundDTO;
import obvatia.exceptions.InvalidWorkstationException;

import java.io.FileReader;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.security.auth.login.FailedLoginException;

/** Stand-in of the application server, a separate program not in this repository; it answers from stubs/appserver.properties. */
public class AppServer implements IAppServerMgr, IScanApiMgr {

    /** Kept so that the RMI runtime does not collect them. */
    private static final List<AppServer> SERVERS = new ArrayList<>();

    private final Properties data;

    public AppServer(Properties data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
        start(port, load());
        System.out.println("Application server stand-in listening on port " + port);
        Thread.sleep(Long.MAX_VALUE);
    }

    public static Properties load() throws IOException {
        Properties data = new Properties();
        try (FileReader in = new FileReader("stubs/appserver.properties")) {
            data.load(in);
        }
        return data;
    }

    public static void start(int port, Properties data) throws RemoteException {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        AppServer appServer = new AppServer(data);
        SERVERS.add(appServer);
        Remote server = UnicastRemoteObject.exportObject(appServer, 0);
        Registry registry = LocateRegistry.createRegistry(port);
        registry.rebind(IAppServerMgr.class.getName(), server);
        registry.rebind(IScanApiMgr.class.getName(), server);
    }

    @Override
    public String getServerVersion() {
        return data.getProperty("version");
    }

    @Override
    public String getWorkstationByNumber(String number) throws InvalidWorkstationException {
        String name = data.getProperty("workstation." + number);
        if (name == null) {
            throw new InvalidWorkstationException();
        }
        return name;
    }

    @Override
    public Locale loginWebClient(String user, String password, String stationNumber, int applicationId)
            throws FailedLoginException, InvalidWorkstationException {
        getWorkstationByNumber(stationNumber);
        if (!password.equals(data.getProperty("user." + user + ".password"))) {
            throw new FailedLoginException("Invalid user or password");
        }
        return Locale.forLanguageTag(data.getProperty("user." + user + ".locale"));
    }

    @Override
    public void log(String message) {
        System.out.println("log: " + message);
    }

    @Override
    public List<LostAndFoundDTO> getLostAndFoundInfo(long date) {
        List<LostAndFoundDTO> items = new ArrayList<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("item.")) {
                String[] item = data.getProperty(key).split(",", 2);
                long itemDate = Long.parseLong(item[0]);
                if (itemDate >= date) {
                    items.add(new LostAndFoundDTO(Long.parseLong(key.substring(5)), item[1], itemDate));
                }
            }
        }
        items.sort(Comparator.comparingLong(LostAndFoundDTO::getNumber));
        return items;
    }
}
