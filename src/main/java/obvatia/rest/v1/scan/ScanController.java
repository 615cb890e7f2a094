/*
 * Serves GET /v1/scan/LostAndFoundInfo, which takes a date in ddMMyyyy form and returns the
 * lost-and-found records since that date from the application server. Dates of today or later are
 * rejected with a localized message. The data is fetched through the authenticated user's proxy
 * obtained from Utils, and the answer is NO_CONTENT when the result is empty and OK otherwise.
 */
package obvatia.rest.v1.scan;

import obvatia.bl.webservices.rest.IScanApiMgr;
import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.dto.rest.LostAndFoundDTO;
import obvatia.rest.model.AbsResponseEntity;
import obvatia.rest.util.Utils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController("/v1/ScanController")
@RequestMapping("/v1/scan")
@Api(tags = "Scan", description = " ")
public class ScanController {


    @Autowired
    private Utils utils;

    /**
     * Get information about items lost and found since a given date
     */
    @RequestMapping(path = "/LostAndFoundInfo", method = RequestMethod.GET)
    @ApiOperation("Get information about items lost and found since a given date")
    public AbsResponseEntity<?> getLostAndFoundInfo(
            @RequestParam(value = "Date", required = true) @DateTimeFormat(pattern = "ddMMyyyy")
            @ApiParam(value = "Date (ddMMyyyy)", required = true) Date utilDate
    ) throws Exception {

        // Start of the current day; the requested date must lie before it
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);

        // The parsed date has no time part, so it falls at midnight. Example: if today is 10 May,
        // a request for 10 May equals today's midnight and is rejected, while 9 May passes.
        if (currentDate.getTime().compareTo(utilDate) <= 0) {
            return utils.fromRestResponse(RestApiStatusCode.BAD_REQUEST, getMessageFromResourceBundle("msgDateInTheFutureORToday"));
        }

        // The date is rewrapped as java.sql.Date with the same millisecond value and converted to
        // the long form passed to the manager.
        long date = ABSUtil.fromDateToLong(new java.sql.Date(utilDate.getTime()));
        List<LostAndFoundDTO> response = utils.getProxy().getRestApiMgr(IScanApiMgr.class).getLostAndFoundInfo(date);
        // An empty result gives NO_CONTENT with that empty body; otherwise OK with the list.
        return utils.fromRestResponse(ABSUtil.isEmpty(response) ? RestApiStatusCode.NO_CONTENT : RestApiStatusCode.OK, response);
    }

    private String getMessageFromResourceBundle(String key) throws Exception {
        // The lookup uses the user's locale from the proxy, so it also needs an authenticated
        // user.
        return ABSResourceBundle.getBundle("ScanApi_Res", utils.getProxy().getCustomerLocale()).getString(key);
    }

}
