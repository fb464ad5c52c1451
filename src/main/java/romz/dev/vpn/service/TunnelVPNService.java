/*
 * Runs a VPN on the device. The start action launches a ReaderThread. startTunnel picks a private
 * address block that no local IPv4 interface already uses, then builds the VPN interface with its
 * address, DNS servers, MTU and routes. It then starts a PacketLoop and a PacketRelay, and the
 * relay is handed the tunnel descriptor. stopTunnel interrupts those threads and closes the
 * descriptor; it runs on the stop action and when the system revokes the VPN. The static running
 * flag and the thread and descriptor fields are the state these paths share, and stopTunnel and
 * the last block of startTunnel both lock the service instance.
 */
package romz.dev.vpn.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

import routing.CidrAddress;
import routing.RouteTable;
import routing.VpnConfig;

import tunnel.IdGenerator;
import tunnel.PacketLoop;
import tunnel.PacketRelay;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import worker.ErrorHandler;
import worker.ReaderThread;
import worker.StatusHandler;

import settings.Preferences;

import romz.dev.vpn.utils.AppLog;

/**
 * Implements Handler.Callback so that the handler made in onStartCommand turns each message it
 * receives into a short toast.
 */
public class TunnelVPNService extends VpnService implements Handler.Callback {

    /**
     * Intent action strings that onStartCommand compares against; any other action is ignored.
     */
    public static final String startAction = new ObfuscatedString(new long[]{-8055850079612771534L, -7711985755897023838L}).toString();
    public static final String stopAction = new ObfuscatedString(new long[]{-2087057969910767394L, 3845695037399205763L}).toString();
    /**
     * Static, so one flag serves the whole process; startTunnel sets it under the service lock and
     * stopTunnel clears it.
     */
    public static boolean running = false;
    /**
     * Made and started by onStartCommand; a new one is made only when this is null or its thread
     * has ended.
     */
    public ReaderThread tunnelThread;
    public PacketLoop controlThread;
    public PacketRelay relayThread;
    /**
     * Descriptor returned by establish(); stopTunnel closes it and sets it to null, so null means
     * no open tunnel.
     */
    public ParcelFileDescriptor tunnelInterface;
    public Handler handler;
    public Preferences settings;
    /**
     * Used both as the builder's MTU and as the MTU handed to PacketRelay, so the two stay equal.
     */
    public int mtu = 8912;

    /**
     * Throws when the interface list can't be read or when every candidate network is already in
     * use on the device, before anything is built.
     */
    public static void startTunnel(TunnelVPNService service) throws Exception {

        // Four candidate networks, each with three address strings and a prefix length of 8, 12,
        // 16 or 24, keyed by a fixed string so a match below can remove one.
        HashMap<String, VpnConfig.VpnNetwork> nets = new HashMap<>();
        nets
                .put(new ObfuscatedString(new long[]{4566248483364847617L, 1846135002715306712L}).toString(), new VpnConfig.VpnNetwork(
                        new ObfuscatedString(new long[]{-3908854952037978147L, -522674974581276116L}).toString(),
                        new ObfuscatedString(new long[]{7345144829766470720L, -3951261622170477369L}).toString(),
                        new ObfuscatedString(new long[]{-7485274227299613828L, -5588411673782293192L}).toString(), 8));
        nets
                .put(new ObfuscatedString(new long[]{-7657077360887016532L, 1812411834926761844L}).toString(), new VpnConfig.VpnNetwork(
                        new ObfuscatedString(new long[]{804964176555815615L, -8703854469677355458L, -687217877069789504L}).toString(),
                        new ObfuscatedString(
                                new long[]{9015132369314835417L, -4213665232112394869L, 4426246246916497751L}).toString(),
                        new ObfuscatedString(
                                new long[]{-7979107912398458931L, 3197275311231732478L, -3215717751347551099L}).toString(),
                        12));
        nets
                .put(new ObfuscatedString(new long[]{-8904721044711365777L, -882207407924498319L}).toString(), new VpnConfig.VpnNetwork(
                        new ObfuscatedString(new long[]{-8695173177011898333L, 4451821328447695077L, -2653654647774333835L}).toString(),
                        new ObfuscatedString(new long[]{-2647356079974737185L, 3549834013933344844L, 8347069757323476329L}).toString(),
                        new ObfuscatedString(new long[]{-8938705870906834369L, -3983104079191381369L, 4265112079119414204L}).toString(),
                        16));
        nets
                .put(new ObfuscatedString(new long[]{-2209940631422121401L, -8601119369039970625L}).toString(), new VpnConfig.VpnNetwork(
                        new ObfuscatedString(new long[]{4629614594923752826L, -7643269213235192264L, 8301807438130663150L}).toString(),
                        new ObfuscatedString(new long[]{-1343371714844561698L, 8314648571706111564L, 8856097411128323601L}).toString(),
                        new ObfuscatedString(new long[]{949317878929082611L, 101290261581408516L, -1335970924999833121L}).toString(),
                        24));

        List<NetworkInterface> interfaces;

        try {
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (SocketException e) {
            e.printStackTrace();
            throw new Exception(
                    new ObfuscatedString(new long[]{526711045789486821L, 5888010441583625683L, 7058888138783537425L,
                            -90784556425415062L, 2601257755192086962L}).toString(), e);
        }
        // Checks every non-loopback IPv4 address on every interface; each of the three tests
        // removes the candidate tied to it, so the chosen block never matches a network the device
        // already has.
        for (NetworkInterface intf : interfaces) {
            for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                if ((!addr.isLoopbackAddress())
                        && ((addr instanceof Inet4Address))) {
                    String ip = addr.getHostAddress();

                    if (ip.startsWith(new ObfuscatedString(new long[]{-2308523295902461936L, -4573020255497574251L}).toString())) {
                        nets
                                .remove(new ObfuscatedString(
                                        new long[]{-7132897176284647919L, -2738868225565414169L}).toString());
                    } else if ((ip.length() >= 6)
                            && (ip
                            .substring(0, 6)
                            .compareTo(new ObfuscatedString(new long[]{6423039549766833141L, -6051930386270995168L}).toString()) >= 0)
                            && (ip
                            .substring(0, 6)
                            .compareTo(new ObfuscatedString(new long[]{-4220847775048884635L, -8991003383196476600L}).toString()) <= 0)) {
                        nets
                                .remove(new ObfuscatedString(
                                        new long[]{-9142513206757364810L, 5302909465371578803L}).toString());
                    } else if (ip.startsWith(new ObfuscatedString(new long[]{-4634709162410957220L, 5675047014672049368L}).toString())) {
                        nets
                                .remove(new ObfuscatedString(new long[]{-1274850634907119506L, -779610586703592111L}).toString());
                    }
                }
            }
        }
        // Reached when all candidates were removed, for example when a device has addresses
        // matching all the tests above.
        if (nets.size() <= 0) {
            throw new Exception(
                    new ObfuscatedString(new long[]{4650651939775914620L, -3836105861083425869L, 5711331572152587099L,
                            219810526348436958L, 1255613087045946863L}).toString());
        }
        // HashMap order is by hash, not by the order of the put calls, so which remaining
        // candidate is chosen depends on the keys' hashes.
        VpnConfig.VpnNetwork network = nets.values().iterator().next();
        String localIP = network.ip;
        int localPrefix = network.prefix;
        String remoteIP = network.server;
        String gateway = network.gateway;

        // Builder is an inner class of VpnService, so it has to be made through the service
        // instance.
        Builder builder = service.new Builder();
        builder.setSession(String.format(
                new ObfuscatedString(new long[]{-296946927860532713L, 3626045461302501075L}).toString(), service.getString(R.string.app),
                new ObfuscatedString(new long[]{-7164215645335545234L}).toString()));
        builder.addAddress(localIP, localPrefix);
        // Two DNS servers; they are added to the builder below and later copied by index 0 and 1
        // for the PacketLoop, so the array must keep at least two entries.
        String[] dns = {new ObfuscatedString(new long[]{6430000703926534004L, 6934658996330004776L}).toString(),
                new ObfuscatedString(new long[]{3579931222399764782L, 4214394503444082676L}).toString()};
        builder.setMtu(service.mtu);
        // Collects routes flagged true (included) or false (excluded); the builder gets its routes
        // from this table below, after which it is cleared.
        RouteTable routeTable = new RouteTable();

        String rejectString = new ObfuscatedString(
                new long[]{-6903215496585355059L, 3492624525156079380L, -6897197480030839156L}).toString();
        // The fixed list is split into entries, and each entry is trimmed and split again; only
        // entries with more than one part add a route.
        String[] rejectList = rejectString.split(new ObfuscatedString(new long[]{-5383950336680564790L, 1549480773483623253L}).toString());
        for (String excludedRoute : rejectList) {
            String[] parts = excludedRoute.trim().split(new ObfuscatedString(new long[]{5661995262300921858L, 4998881065305016456L}).toString());

            // A CidrAddress that rejects its input throws IllegalArgumentException; the entry and
            // message are logged and the loop goes on with the next entry.
            try {
                if (parts.length > 1) {
                    String selectedRegex = new ObfuscatedString(new long[]{2730192725625686414L, 682626046031777054L}).toString();
                    // The route added comes from a fixed value with prefix 0, not from the parts
                    // of the entry, so any entry that splits into several parts adds the same route.
                    routeTable.add(new CidrAddress(selectedRegex, 0, 0), true);
                }
            } catch (IllegalArgumentException e) {
                Log.d(new ObfuscatedString(new long[]{-1700443500499001859L}).toString(), String.format(
                        new ObfuscatedString(
                                new long[]{-8585157718172807517L, -3860859279251040673L, -2470332879242371915L,
                                        -3583260802186536242L, 5224712829928113611L, 2622426264690993685L}).toString(),
                        excludedRoute, e.getLocalizedMessage()));
            }
        }

        // A failed lookup leaves serverIP null, so the server's /32 exclusion is skipped instead
        // of the whole start failing.
        String serverIP = null;
        try {
            serverIP = InetAddress.getByName(service.settings.getServerHost()).getHostAddress();
        } catch (UnknownHostException e) {
            serverIP = null;
        }
        if (serverIP != null) {
            // A /32 holds exactly the resolved server address, flagged false so it is marked
            // excluded.
            routeTable.add(new CidrAddress(serverIP, 32, 0), false);
        }

        // Second fixed list; for each entry with more than one part the same three excluded blocks
        // with prefixes 8, 12 and 16 are added, so two such entries add them twice.
        rejectString = new ObfuscatedString(
                new long[]{-1457643458931503196L, -4027904223822631559L, -9085008103881339193L, -577389926001551083L,
                        -1918769896902409641L, -3897907845995397005L}).toString();
        rejectList = rejectString.split(new ObfuscatedString(new long[]{3564629576887018354L, -7423680693049083857L}).toString());
        for (String excludedRoute : rejectList) {
            String[] parts = excludedRoute.trim().split(new ObfuscatedString(new long[]{4903777317556444226L, 3846158657481800031L}).toString());

            try {
                if (parts.length > 1) {
                    routeTable
                            .add(new CidrAddress(new ObfuscatedString(new long[]{4735646798862043676L, 3854152105234219657L}).toString(), 8, 0),
                                    false);

                    routeTable.add(new CidrAddress(
                            new ObfuscatedString(new long[]{-7665795493241066026L, -4764201429377387742L, 5084317433572532245L}).toString(),
                            12, 0), false);

                    routeTable.add(new CidrAddress(
                            new ObfuscatedString(new long[]{-1529223431578000977L, 5019741120619810425L, -6634985211859424728L}).toString(),
                            16, 0), false);

                }
            } catch (IllegalArgumentException e) {
                Log.d(new ObfuscatedString(new long[]{2711044118608595170L}).toString(), String.format(
                        new ObfuscatedString(
                                new long[]{-5290728070909365188L, 6990106721974178202L, -1383749062815303198L,
                                        -684882863760642903L, 5891126451855599583L, 776807127873249452L}).toString(),
                        excludedRoute, e.getLocalizedMessage()));
            }
        }
        // The chosen network's gateway is added with the tunnel's own prefix, flagged excluded.
        routeTable.add(new CidrAddress(gateway, localPrefix, 0), false);

        // Each pass adds that entry's DNS server and a /32 included route for its address.
        for (String d : dns)
            try {
                builder.addDnsServer(d);
                routeTable
                        .add(new CidrAddress(d, 32, 0), true);
            } catch (IllegalArgumentException e) {
                Log.d(new ObfuscatedString(new long[]{3380046596401096554L}).toString(), String.format(
                        new ObfuscatedString(
                                new long[]{-1028996967540033002L, 1480552680108014685L, -557192575213238709L,
                                        2764297546225266971L, 8782612676165450455L}).toString(),
                        d, e.getLocalizedMessage()));
            }

        // An exception anywhere in this block is logged and stops the loop, so routes after the
        // failing one are not added, yet establish() still runs.
        try {
            // routes covered by this entry are not added to the builder
            String localAdd = new ObfuscatedString(new long[]{-1802872042894594780L, 6538243660653321717L, 170729175919203029L}).toString();
            // Prefix 3 covers one eighth of the IPv4 space, so any table route inside that block
            // is left out of the builder.
            CidrAddress local = new CidrAddress(localAdd, 3, 0);
            RouteTable.RouteEntry localRoute = new RouteTable.RouteEntry(local, true);

            for (RouteTable.RouteEntry incl : routeTable.getRoutes()) {
                if (!localRoute.contains(incl))
                    builder.addRoute(incl.getAddress(), incl.prefixLength);
            }
        } catch (Exception e) {
            service.log(new ObfuscatedString(
                    new long[]{-4146753975160024431L, -8973323873010399865L, -891164025679275275L, -4630916653281484677L}).toString()
                    + e.getMessage());

        }
        // allowFamily lets traffic of a family the tunnel has no address or route for pass outside
        // the VPN rather than be blocked; both families are allowed here.
        builder.allowFamily(OsConstants.AF_INET);
        builder.allowFamily(OsConstants.AF_INET6);

        // establish() returns null when the app is not prepared or the VPN was revoked; that case
        // is caught under the lock below.
        service.tunnelInterface = builder.establish();

        // route log
        Vector<RouteTable.RouteEntry> includedRoutes = routeTable.getFilteredRoutes(true);
        // Splits the table into included and excluded routes only to write two log lines of
        // address and prefix pairs joined by a separator.
        Vector<RouteTable.RouteEntry> excludedRoutes = routeTable.getFilteredRoutes(false);
        ArrayList<String> included = new ArrayList<>();
        ArrayList<String> excluded = new ArrayList<>();
        for (RouteTable.RouteEntry route : includedRoutes)
            included.add(route.getAddress() + new ObfuscatedString(new long[]{735254679670525247L, 6840047720352771788L}).toString() + route.prefixLength);
        for (RouteTable.RouteEntry route : excludedRoutes)
            excluded.add(route.getAddress() + new ObfuscatedString(new long[]{3668334142552952212L, 4891134938812409041L}).toString() + route.prefixLength);
        service.log(new ObfuscatedString(
                new long[]{6335244667051771810L, -501617409799559675L, -6095273820445153560L, -7429698125227458685L}).toString()
                + TextUtils.join(new ObfuscatedString(new long[]{-5343834074853933745L, -1983104224596018733L}).toString(),
                included.toArray(new String[included.size()])));
        service.log(new ObfuscatedString(
                new long[]{-71578952021167714L, 4069625407403381761L, 1955335489295554640L, -4695764544755497566L}).toString()
                + TextUtils.join(new ObfuscatedString(new long[]{-4772278235578233087L, 194384574986144899L}).toString(),
                excluded.toArray(new String[excluded.size()])));
        // The builder already holds its routes, so the table's entries are dropped once they are
        // logged.
        routeTable.entries.clear();

        // Fixed server and port strings passed to PacketRelay; they are not taken from the
        // settings.
        String server = new ObfuscatedString(new long[]{-5624826264213990430L, -4007503654480205958L, 5119734208795812157L}).toString();
        String port = new ObfuscatedString(new long[]{-5059892426505880761L, -4251286812076799734L, -983047120444513573L}).toString();

        // stopTunnel is synchronized on the same object, so it can't run between the null and
        // interrupt check and the thread starts, and it always sees the new thread fields.
        synchronized (service) {

            if (server == null) {
                throw new IllegalArgumentException(
                        new ObfuscatedString(new long[]{4180809838256679133L, -2049599466991030965L, -1565609311980198670L,
                                -7908458741459046213L, 311044252064109340L, 3220673020359930961L, 3383007775371920930L}).toString());
            }

            // A stop that came during setup interrupted this thread, and may have run before
            // establish(); the reader's failure path then closes what establish() gave.
            if (service.tunnelInterface == null || Thread.currentThread().isInterrupted()) {
                throw new IllegalStateException(new ObfuscatedString(new long[]{7178283442017385058L, -6573000552128185250L,
                        6029147176881174406L, 2261020901029215589L, -4899793083355890133L, -8440545639738517562L,
                        8575784733051237735L, -1643194083437443186L}).toString());
            }

            // Set before the threads start, so code they run sees the tunnel as running from their
            // first step.
            running = true;
            // A fresh id is shared by the PacketLoop and the gateway string below, so both refer
            // to the same session.
            int id = IdGenerator.nextId();
            // A separate copy of the two DNS entries, so PacketLoop has its own array.
            String[] currentDns = {dns[0], dns[1]};

            String dnsGateway = String.format(
                    new ObfuscatedString(new long[]{6235961860309346709L, -7271194324200872682L}).toString(), localIP, id);

            // statusHandler is set before start() so it is already in place when the thread first
            // runs.
            service.controlThread = new PacketLoop(service, currentDns, localIP, id);
            service.controlThread.statusHandler = new StatusHandler(service);
            service.controlThread.start();

            service.relayThread = new PacketRelay(
                    service,
                    service.tunnelInterface,
                    service.mtu,
                    remoteIP,
                    new ObfuscatedString(new long[]{-8489283774204693928L, 4597364496878822882L, -8567757984895450530L}).toString(),
                    server,
                    port,
                    dnsGateway,
                    false);
            // errorHandler is set before start() for the same reason, so errors from the relay's
            // first run reach the service.
            service.relayThread.errorHandler = new ErrorHandler(service);
            service.relayThread.start();

            running = true;
            service.log(new ObfuscatedString(
                    new long[]{8627567578767891549L, 2703983622554293269L, -410261985095281185L, 1533993058888932601L}).toString());
        }
    }

    /**
     * Every occurrence of the server host is replaced by a fixed placeholder before the text is
     * written; settings must be loaded (onCreate) and getServerHost must not return null, as
     * String.replace throws on a null target.
     */
    public final void log(String message) {
        message = message
                .replace(settings.getServerHost(),
                        new ObfuscatedString(new long[]{988777700169742636L, 3111950835503111186L}).toString());
        AppLog.write(message);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Loaded here, so log and startTunnel rely on onCreate having run before they are called.
        settings = Preferences.getInstance(this);
        // Sets the default locale for the whole process, not only for this service.
        Locale l = new Locale(new ObfuscatedString(new long[]{-799123359696300532L, -5785749499715663037L}).toString());
        Locale.setDefault(l);
    }

    /**
     * Synchronized, so a stop waits until startTunnel's locked block has finished. Threads are
     * interrupted but not joined, so they may still be running when the descriptor is closed.
     */
    public final synchronized void stopTunnel() {
        Thread tunnelThreadLocal;
        log(new ObfuscatedString(
                new long[]{6310078156903363765L, -2439924739772725803L, 460480294694277736L, 5688797843146281538L}).toString());

        // Read once into a local so the null check and the interrupt act on the same thread
        // object.
        tunnelThreadLocal = this.tunnelThread;
        if (tunnelThreadLocal != null) {
            tunnelThreadLocal.interrupt();
        }
        if ((this.controlThread != null) && (this.controlThread.isAlive())) {
            this.controlThread.interrupt();
        }
        // The loop and relay fields are cleared, but tunnelThread is not; onStartCommand relies on
        // isAlive() to tell whether it can start again.
        this.controlThread = null;

        if ((this.relayThread != null) && (this.relayThread.isAlive())) {
            this.relayThread.interrupt();
        }
        this.relayThread = null;

        if (tunnelInterface != null) {
            try {
                tunnelInterface.close();
            } catch (IOException e) {
                log(new ObfuscatedString(
                        new long[]{-6632608724197130656L, -7575557016997429354L, -5169432665050444034L, -2848170919213364091L,
                                4573142695261276828L, 2626638427202343311L, -8653007252891327087L, -2546790373098629518L}).toString());
            } finally {
                // Cleared in finally, so a failed close still leaves the field null and a later
                // stop skips it.
                tunnelInterface = null;
            }
        }

        // Cleared even though the interrupted threads may not have ended yet.
        running = false;
        log(new ObfuscatedString(
                new long[]{6165315996023279231L, 1951715648530962867L, -5595497800233294438L, 8379624149619121458L}).toString());
    }

    /**
     * message.what is passed as a string resource id, so senders must put a valid resource id
     * there; returning true marks the message as handled.
     */
    @Override
    public final boolean handleMessage(Message message) {

        if (message != null) {
            Toast.makeText(this, message.what, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * A null intent, as when the system restarts a sticky service, starts and stops nothing.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();

            if (action.equals(startAction)) {
                // A start is ignored while the previous reader thread is still alive, so repeated
                // start actions don't make a second tunnel.
                if ((this.tunnelThread == null) || (!this.tunnelThread.isAlive())) {

                    // The handler is bound to the looper of the thread running onStartCommand and
                    // is made only once per service instance.
                    if (handler == null)
                        handler = new Handler(this);
                    synchronized (this) {
                        log(new ObfuscatedString(
                                new long[]{-750133158184202999L, -1081607918888468770L, 1124012192187240287L, -1787351366094154738L,
                                        -177237526492161829L}).toString());
                        tunnelThread = new ReaderThread(this);
                        tunnelThread.start();
                    }
                }
            } else if (action.equals(stopAction)) {

                // stopTunnel releases the threads and descriptor first; stopSelf then lets the
                // system end the service.
                stopTunnel();
                stopSelf();
            }
        }
        return START_STICKY;
    }

    /**
     * Called by the system when the VPN permission is taken away or another VPN takes over; the
     * tunnel is then stopped the same way as on the stop action.
     */
    @Override
    public final void onRevoke() {
        super.onRevoke();

        log(new ObfuscatedString(new long[]{5619815755763881689L, 8767462952776605074L, 323763046123118787L,
                -2152069618148239044L, 4629833400655316184L, 3778829469153502844L, -1874264018858961126L,
                -8337648144474300380L, -3546352930321268867L, -1557346474354336977L, -6516644470486565703L,
                7361767787661494122L}).toString());
        // When SocksHttpService is running, it is sent an action before this tunnel is torn down,
        // so it can react to the VPN being revoked.
        if (SocksHttpService.running) {
            Intent i = new Intent(this, SocksHttpService.class)
                    .setAction(new ObfuscatedString(new long[]{-44464161938654022L, -7847878803379567086L}).toString());
            startService(i);
        }

        stopTunnel();
        stopSelf();
    }

}
