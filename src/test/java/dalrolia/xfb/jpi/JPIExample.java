package dalrolia.xfb.jpi;

import java.util.Enumeration;

/**
 * What a caller of the library writes: load the configuration, take the monitor "plain", list its
 * transfers and logs, create a transfer, cancel it, read its details and disconnect.
 * <p>Usage: java dalrolia.xfb.jpi.JPIExample baseURL user password</p>
 */
public class JPIExample
{
	public static void main(String[] args) throws Exception
	{
		IUIConfLoader conf = new IUIConfLoader(args[0]);
		if (!conf.load(args[1], args[2]))
			throw new JPIMonitorException("Couldn't load the configuration : " + conf.getErrors());

		JPIMonitor monitor = conf.getMonitor("plain");
		monitor.connect(args[1], args[2], args[1]);
		try
		{
			JPITransferFilter filter = conf.getTransferFilter("transfers");
			for (Enumeration e = monitor.getTransferRecords(filter).elements(); e.hasMoreElements();)
				System.out.println(e.nextElement());
			for (Enumeration e = monitor.getLogRecords(conf.getLogFilter("problems")).elements(); e.hasMoreElements();)
				System.out.println(e.nextElement());

			JPITransferRequest request = new JPITransferRequest();
			request.setParameter(JPITransferRequest.PK_COMMON_REMOTE_APPLI, "NEWYORK");
			request.setParameter(JPITransferRequest.PK_COMMON_FLOW, "ORDERS");
			request.setParameter(JPITransferRequest.PK_COMMON_DIRECTION, "S");
			request.setParameter(JPITransferRequest.PK_COMMON_STATE, JPITransferRequest.READY);
			request.setParameter(JPITransferRequest.PK_COMMON_LOCAL_ITEM, "/data/out/orders.dat");
			String id = monitor.createNewTransfer(request);

			// the new transfer is found in the list by its local id
			for (Enumeration e = monitor.getTransferRecords(filter).elements(); e.hasMoreElements();)
			{
				JPITransfer transfer = (JPITransfer) e.nextElement();
				if (id.equals(transfer.getParameter(JPITransfer.PK_COMMON_LOCAL_ID)))
				{
					System.out.println("cancelled " + transfer.cancel() + ": " + transfer);
					System.out.println(monitor.getDetailedTransfer(transfer));
				}
			}
		}
		finally
		{
			monitor.disconnect();
		}
	}
}
