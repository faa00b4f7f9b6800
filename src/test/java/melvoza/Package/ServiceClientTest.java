/*
 * Calls DTOService and Excution_Methods directly against the server that AppTestBase keeps
 * running, with no screen involved, and checks what they return or fill. getData either fills the
 * DTO passed in from the JSON at a service path, or returns the answer itself when given only a
 * path. The last test stops the server to see how a failed call surfaces, both to the client and
 * on the Login screen, and starts it again on the default port in a finally block so later tests
 * still have one.
 */
package melvoza.Package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import melvoza.Package.DE_Break.DE_Break_Break_ListViewDTO;
import melvoza.Package.DE_Break.DE_Break_Break_ListViewDTOList;
import melvoza.Package.DTOs.DTOService;
import melvoza.Package.US_Users.US_Users__UsersListViewDTO;
import standin.ServiceStandIn;

/** The client of the company's web service, DTOService and Excution_Methods. */
public class ServiceClientTest extends AppTestBase {

    /**
     * The user serial login returns for REP, also used as the first path segment of the sync and
     * definitions calls.
     */
    static final String REP_SERIAL = "11111111-0000-4000-8000-000000000001";

    @Test
    public void loginLoadsTheUserOrTheNullShape() throws Exception {
        US_Users__UsersListViewDTO user = new US_Users__UsersListViewDTO();
        // The DTO is filled in place; the path carries the user name and password as segments.
        new DTOService().getData(user, "User_Login/" + REP + "/" + REP_PASSWORD);
        assertEquals(REP_SERIAL, user.Serial__Get().toString());
        assertEquals("Ahmed Samir", user.Name__Get());
        assertEquals("22222222-0000-4000-8000-000000000001", user.MedicalRepsSerial__Get().toString());
        assertEquals("omar.khaled@melvoza.example", user.EmailManager__Get());

        // A wrong password throws nothing; the DTO is still filled, and only its values tell a
        // refusal apart.
        US_Users__UsersListViewDTO nobody = new US_Users__UsersListViewDTO();
        new DTOService().getData(nobody, "User_Login/" + REP + "/wrong");
        // the shape User_Login reads as a refusal
        assertEquals("null", nobody.Name__Get());
        assertEquals("00000000-0000-0000-0000-000000000000", nobody.Serial__Get().toString());
    }

    @Test
    public void definitionsLoadIntoTheirLists() throws Exception {
        DE_Break_Break_ListViewDTOList breaks = new DE_Break_Break_ListViewDTOList();
        // A list DTO receives one element per record, in the order the server sends them.
        new DTOService().getData(breaks, "Definations_SyncBreaks/" + REP_SERIAL);
        assertEquals(2, breaks.size());
        assertEquals("Nasr City", ((DE_Break_Break_ListViewDTO) breaks.get(0)).Name__Get());
        assertEquals("b0000000-0000-4000-8000-000000000002",
                ((DE_Break_Break_ListViewDTO) breaks.get(1)).Serial__Get().toString());

        // Excution_Methods.getData hands back the raw JSONArray for the named service method,
        // without a DTO.
        JSONArray types = Excution_Methods.getData("MedicalReps__MR_DoubleVisitsTypes__GetData");
        assertEquals(2, types.length());
        assertEquals("Area Manager", types.getJSONObject(0).getString("Name"));
    }

    @Test
    public void startAndEndSyncAnswerTrueOrFalse() throws Exception {
        DTOService dto = new DTOService();
        // User serial, device name and sync serial, in that order, identify one sync.
        String sync = REP_SERIAL + "/device1/5c000000-0000-4000-8000-000000000001";
        assertEquals(Boolean.TRUE, dto.getData("StartNewSync/" + sync));
        assertEquals(Boolean.TRUE, dto.getData("EndSync/" + sync));
        // A second EndSync for the same sync answers FALSE, since that sync has already ended.
        assertEquals(Boolean.FALSE, dto.getData("EndSync/" + sync));
    }

    @Test
    public void unreachableServiceIsAJSONExceptionAndLoginFails() throws Exception {
        // With the server stopped, the failed call reaches the caller as a JSONException, not as
        // an I/O exception.
        server.stop();
        try {
            try {
                new DTOService().getData(new US_Users__UsersListViewDTO(), "User_Login/" + REP + "/" + REP_PASSWORD);
                fail("no exception");
            } catch (JSONException expected) {
            }

            // Reset so that the toast waited for below can only come from this login.
            ShadowToast.reset();
            Login login = Robolectric.buildActivity(Login.class, new Intent()).setup().get();
            type(login, R.id.logineditText1, REP);
            type(login, R.id.logineditText2, REP_PASSWORD);
            click(login, R.id.loginbutton1);
            // The login runs off the main thread, so the test waits for its toast instead of
            // idling once.
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Login Failed Try Again ... ", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            // A failed login leaves Login.Serial empty.
            assertTrue(Login.Serial.isEmpty());
        } finally {
            // Restarts the server and stores it back in the shared field, whatever happened above,
            // so later tests find it on the default port.
            server = ServiceStandIn.start(ServiceStandIn.DEFAULT_PORT);
        }
    }
}
