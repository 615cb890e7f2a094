/*
 * Remote scan interface of the server; RestClientProxyAppServer.getRestApiMgr finds it under its
 * fully qualified name.
 */
package obvatia.bl.webservices.rest;

import obvatia.dto.rest.LostAndFoundDTO;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/** The scan API of the application server; dates are longs yyyyMMdd. */
public interface IScanApiMgr extends Remote {

    List<LostAndFoundDTO> getLostAndFoundInfo(long date) throws RemoteException;
}
