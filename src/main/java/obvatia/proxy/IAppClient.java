/*
 * Callbacks a proxy uses on its owner: WebClientProxyAppServer reads the candidate servers from
 * getAvailableServerConfigurations, reports each unreachable one through handleWithLogOnly and the
 * connected one through addToLog. The other methods cover version checks and general exception
 * handling.
 */
package obvatia.proxy;

import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.ServerConfiguration;

import java.util.List;

/** The client side that a proxy of the application server reports to. */
public interface IAppClient {

    String getClientVersion();

    void fillAndCheckVersion() throws ABSUtil.WrongClassPathOrder, InvalidVersionException, ServerArchipelException;

    void handleException(Exception e, boolean logOnly, boolean exitOnFinally);

    void handleWithLogOnly(Exception e, String message);

    List<ServerConfiguration> getAvailableServerConfigurations();

    void setAvailableServerConfigurations(List<ServerConfiguration> serverConfigurations);

    void addToLog(String message);
}
