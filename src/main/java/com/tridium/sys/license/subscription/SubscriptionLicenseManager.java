package com.tridium.sys.license.subscription;

import com.tridium.json.JSONObject;
import com.tridium.nre.subscription.ClaimRegistration;
import com.tridium.nre.subscription.DeviceRegistration;
import com.tridium.nre.subscription.EntitlementApi.EntitlementState;
import com.tridium.nre.subscription.EntitlementApi.EntitlementStatus;
import com.tridium.nre.subscription.EntitlementException;
import com.tridium.nre.subscription.EntitlementStatusListener;
import com.tridium.nre.subscription.EntitlementUtil;
import com.tridium.nre.subscription.JwtSignatureKeys;
import com.tridium.nre.subscription.LicenseRefreshToken;
import com.tridium.nre.subscription.RequestCertificates;
import com.tridium.nre.subscription.RetrieveEntitlements;
import com.tridium.nre.subscription.RotateKeys;
import com.tridium.nre.subscription.SubscriptionLicenseUtil;
import com.tridium.nre.util.LicenseMode;
import com.tridium.sys.Nre;
import com.tridium.sys.license.CertificateFile;
import com.tridium.sys.license.LicenseFile;
import com.tridium.sys.license.LicenseUtil;
import com.tridium.sys.license.NLicenseManager;
import com.tridium.sys.license.dom.VendorLicense;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.security.PublicKey;
import java.time.Duration;
import java.time.Instant;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.license.Feature;
import javax.baja.nre.util.FileUtil;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Holds and manages the subscription certificates and licenses from the file system.
 */
public final class SubscriptionLicenseManager
  extends NLicenseManager
{
  /**
   * constructor.
   */
  public SubscriptionLicenseManager() {
    // mkdir creates only the last level, so the parent "security" folder must already exist. The
    // RuntimeException is caught just below and ends the process through exit.
    if (!SUBSCRIPTION_DIRECTORY.exists()) {
      try {
        if (!SUBSCRIPTION_DIRECTORY.mkdir()) {
          throw new RuntimeException("Unable to create the subscription license folder");
        }
      } catch (Exception x) {
        exit("Failed to create the subscription license folder", x);
      }
    }
    initializeLrt();
  }

  /**
   * Initialize and update the LicenseRefreshToken.
   */
  public void initializeLrt() {
    // lrt is static, so every instance shares one token and it is created only once.
    if (lrt == null) {
      lrt = new LicenseRefreshToken();
    }
    // Add Nre Id to the LicenseRefreshToken.
    lrt.setNreId(Nre.getHostId());

    // Add Product Id to the LicenseRefreshToken.
    String productId = "station";
    if (Nre.args != null) {
      // Any "workbench:..." launch parameter marks a Workbench process. Otherwise the product
      // stays "station".
      for (String parameter : Nre.args.parameters) {
        if ("workbench:com.tridium.workbench.shell.WbMain".equals(parameter)) {
          productId = "workbench";
          break;
        }
      }
    }
    // Station type only; Workbench and Agent are not included. 
    if (Nre.args != null && Nre.args.parameters.length >= 2) {
      // The second launch argument is appended, e.g. arguments ["station", "demo"] give
      // "station_demo".
      if ("station".equals(Nre.args.parameters[0])) {
        productId = productId + '_' + Nre.args.parameters[1];
      }          
    }
    lrt.setProductId(productId);
  }
  
  
  /**
   * postInit handles registration, retrieve entitlements, and periodic entitlement check.
   */
  @Override
  public void postInit() {
    if (SubscriptionLicenseUtil.getLicenseMode() == LicenseMode.SUBSCRIPTION) {

      // Register the device to the license server.
      register();

      // Retrieve entitlements with 100ms as the initial time to retry (retryDelay).
      RetrieveEntitlements re = new RetrieveEntitlements(lrt);
      // The startup check is not periodic, so any failure goes straight to a license failure with
      // no retry budget.
      checkEntitlement(re, 100, false);
    }

    // Runs in every license mode, after the subscription work above when the mode is SUBSCRIPTION.
    super.postInit();

    initPeriodicEntitlementCheck();
    initPeriodicKeyRotation();
  }

  /**
   * Update certificates using RequestCertificates.
   */
  public EntitlementStatus updateCertificates(RequestCertificates rc, String vendor)
  {
    String[] certificateVendors = { vendor };
    String certificateVersion = rc.getCertificateVersion();
    EntitlementStatus status = rc.getCertificates(certificateVendors, certificateVersion);
    // On failure the certificates already loaded are kept unchanged.
    if (!status.isSuccess()) {
      // Failed to retrieve certificates from the entitlement system.
      // Certificates may be loaded later.

      logger.warning("No certificates retrieved from the entitlement system - attempt to use existing certificates.");
      return status;
    }

    // Certificates are reloaded only when the server reports a change or none are loaded yet.
    if (rc.isCertificateUpdated() || getCertificates() == null || getCertificates().length == 0) {
      // Either we never had certificates, or the ones requested were updated. Reload.
      setCertificates(loadCertificates());
    }

    if (getCertificates() == null || getCertificates().length == 0) {
      logger.warning("No certificates were found during update.");
    }
    return status;
  }

  /**
   * Schedule a periodic task to rotate keys.
   */
  private void initPeriodicKeyRotation() {
    if (keyRotation != null) keyRotation.cancel(false);
    // Runs the first check immediately, then once a day (86400 s).
    keyRotation = scheduler.scheduleAtFixedRate(
      new KeyRotationCheck(this),
      0,
      ROTATE_KEYS_CHECK_FREQ.get(ChronoUnit.SECONDS),
      TimeUnit.SECONDS);
  }

  /**
   * Schedule a task to run entitlementCheck every 6 hours by default.
   */
  private void initPeriodicEntitlementCheck() {
    // cancel(false) lets a check already in progress finish before the task is replaced.
    if (entitlementCheck != null) entitlementCheck.cancel(false);

    // Read entitlement check settings from the subscriptionTest feature.
    try {
      Feature subscriptionFeature = checkFeature(SUBSCRIPTION_FEATURE_VENDOR, SUBSCRIPTION_FEATURE_NAME);
      String retryLimit = subscriptionFeature.get(SUBSCRIPTION_CHECK_RETRY_LIMIT, SUBSCRIPTION_CHECK_RETRY_LIMIT_DEFAULT);
      // Each value is applied as soon as it parses. If the retry limit parses but the frequency
      // does not, the new limit is kept and the previous frequency stays. A missing feature or a
      // non-numeric value leaves both fields unchanged.
      periodicFailureLimit = Integer.parseInt(retryLimit);
      String checkFrequency = subscriptionFeature.get(SUBSCRIPTION_CHECK_FREQUENCY, SUBSCRIPTION_CHECK_FREQUENCY_DEFAULT);
      int checkFrequencyHours = Integer.parseInt(checkFrequency);
      entitlementCheckFrequency = Duration.ofHours(checkFrequencyHours);
    } catch (Exception ex) {
      logger.log(Level.WARNING, "License feature was not found for \"" + SUBSCRIPTION_FEATURE_NAME + "\".", ex );
    }

    // The first check waits one period plus thirty minutes, then repeats every period. With the
    // default of 6 hours: 21600 + 1800 = 23400 s (6.5 h) to the first run, then every 21600 s.
    entitlementCheck = scheduler.scheduleAtFixedRate(
      new EntitlementCheck(this),
      entitlementCheckFrequency.get(ChronoUnit.SECONDS) + THIRTY_MINUTES,
      entitlementCheckFrequency.get(ChronoUnit.SECONDS),
      TimeUnit.SECONDS);
  }

  @Override
  public void shutdown() {
    // cancel(true) interrupts running tasks, unlike the rescheduling paths.
    if (entitlementCheck != null) entitlementCheck.cancel(true);
    if (keyRotation != null) keyRotation.cancel(true);
    scheduler.shutdownNow();
    super.shutdown();
  }

  /**
   * Checks whether the JWT signature keys are stale and need to be rotated.
   *
   * @return true if the keys have a known generation time that is more than
   *         90 days ago.
   */
  public boolean isKeyRotationNeeded() {
    Instant keysGenerationTime = JwtSignatureKeys.getInstance().getGenerationTime();
    // An EPOCH generation time means the age of the keys is unknown, and then rotation is never
    // requested. Otherwise rotation is due once the keys are more than 90 days old.
    return !(keysGenerationTime.equals(Instant.EPOCH))
      && keysGenerationTime.plus(KEY_ROTATION_FREQUENCY).isBefore(Instant.now());
  }

  /**
   * Fetch and update the LicenseRefreshToken.
   */
  LicenseRefreshToken getLicenseRefreshToken() {
    // Update Nre Id and Product Id elements.
    initializeLrt();
    return lrt;
  }

  /**
   * Log the reason and exit the process.
   *
   * @param reason -  A message describing the reason for termination.
   * @param e      -  The exception that caused the termination.
   */
  private void exit(String reason, Exception e) {
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.SEVERE, reason, e);
    } else {
      logger.log(Level.SEVERE, reason);
    }
    // The stack trace is logged only when FINE logging is enabled; the process always terminates.
    System.exit(-3);
  }

  /**
   * register the host with the license server
   */
  public void register() {
    Nre.initNiagaraHomeForLicense();
    if (SubscriptionLicenseUtil.getLicenseMode() != LicenseMode.SUBSCRIPTION) {
      logger.fine(() -> "This Host Id " + Nre.getHostId() + " is not configured for subscription licensing.");
      return;
    }

    DeviceRegistration dr = new DeviceRegistration() {
      protected String getNreInstanceType() {
        String type = "station";
        if (Nre.args != null) {
          for (String parameter : Nre.args.parameters) {
            if ("workbench:com.tridium.workbench.shell.WbMain".equals(parameter)) {
              type = "workbench";
              break;
            }
          }
        }
        
        return type;
      }
    };
    ClaimRegistration cr = new ClaimRegistration();
    SubscriptionLicenseUtil slu = SubscriptionLicenseUtil.getInstance();
    slu.register(dr, cr);
  }


  /**
   * register the host with the license server
   *
   * @param dr - An instance containing the device registration information.
   * @param cr - An instance containing the claim registration information.
   */
  public void register(DeviceRegistration dr, ClaimRegistration cr)
  {
    Nre.initNiagaraHomeForLicense();
    String hostId = Nre.getHostId();
    if (SubscriptionLicenseUtil.getLicenseMode() != LicenseMode.SUBSCRIPTION) {
      logger.info("This Host Id " + hostId + " is not configured for subscription licensing.");
      return;
    }

    // The cloned check comes before the registration check, so a cloned host is turned away even
    // if it is registered.
    if ("cloned".equals(SubscriptionLicenseUtil.getHostIdStatus())) {
      logger.severe("This Host Id " + hostId + " has been cloned. Please regenerate Host Id and register.");
      return;
    }

    if (EntitlementUtil.isRegistered()) {
      logger.info("Host Id " + hostId + " has been registered with the entitlement system.");
      return;
    }

    logger.info("Initiating subscription licensing.");
    File claimTokenFile = new File(getSubscriptionDirectory(), "claimToken");
    // A claimToken file means device registration already happened, so it is not repeated and only
    // the claim is polled.
    if (!claimTokenFile.exists()) {
      EntitlementStatus deviceRegistrationStatus = dr.register();
      if (deviceRegistrationStatus.isFailure()) {
        logger.severe("Subscription registration failed.");
        Nre.licenseFailure();
        return;
      }

      // If an existing host is not registered via subscription license, the register API returns "host-exists", which is handled here. 
      if (deviceRegistrationStatus.isAlreadyRegistered()) {
        logger.severe("Subscription registration failed. The Host Id is already registered on the entitlement system.");
        Nre.licenseFailure();
        return;
      }
    }

    logger.info("Host Id " + Nre.getHostId() + " must be registered in the entitlement system.");
    logger.info("This host will begin polling the entitlement system to complete the registration process.");

    EntitlementStatus claimStatus = cr.claimRegistration();
    if (claimStatus.isFailure()) {
      String claimStatusMessage = claimStatus.getMessage();
      if (claimStatusMessage != null && !claimStatusMessage.isEmpty()) {
        logger.severe("Subscription registration claim failed - " + claimStatusMessage);
      } else {
        logger.severe("Subscription registration claim failed.");
      }
      Nre.licenseFailure();
      return;
    }
    
    if(claimStatus.isClaimExpired()) {
      logger.severe("Subscription registration claim failed - the claim token expired on the entitlement system.");
      logger.severe("Restart to begin the registration process and generate a new claim token.");
      Nre.licenseFailure();
      return;
    }
    
    if(claimStatus.isInvalidClaim()) {
      logger.severe("Subscription registration claim failed - the claim token is invalid on the entitlement system.");
      logger.severe("Restart to begin the registration process and generate a new claim token.");
      Nre.licenseFailure();
      return;
    }
    
    if(claimStatus.isAlreadyRegistered()) {
      logger.severe("Subscription registration claim failed - the Host Id is already registered on the entitlement system.");
      Nre.licenseFailure();
      return;
    }

    logger.info("Subscription licensing registration is complete.");
  }

  /**
   * Check registration status and log it.
   */
  public void checkSubscription() {
    Nre.initNiagaraHomeForLicense();
    String hostId = Nre.getHostId();
    if (SubscriptionLicenseUtil.getLicenseMode() != LicenseMode.SUBSCRIPTION) {
      logger.info("This Host Id " + hostId + " is not configured for subscription licensing.");
      return;
    }
    File claimTokenFile = new File(getSubscriptionDirectory(), "claimToken");
    if (claimTokenFile.exists()) {
      Instant tokenCreatedAt;
      try (DataInputStream in = new DataInputStream(new FileInputStream(claimTokenFile))) {
        // The claim token file holds two writeUTF strings: the token, then its creation time as an
        // ISO-8601 instant.
        in.readUTF(); // skip the token
        tokenCreatedAt = Instant.parse(in.readUTF());
      } catch (Exception e) {
        if (logger.isLoggable(Level.FINE)) {
          logger.log(Level.SEVERE, "Check registration failed - unable to read the claim token file: ", e);
        } else {
          logger.log(Level.SEVERE, "Check registration failed - unable to read the claim token file: " + e.getMessage());
        }
        return;
      }
      logger.info("Waiting for Host Id " + hostId + " to be registered in the entitlement system.");
      logger.info(EntitlementUtil.getClaimTokenExpiration(tokenCreatedAt));
      return;
    }
    if (EntitlementUtil.isRegistered()) {
      logger.info("This Host Id " + hostId + " has been registered with the entitlement system.");
    } else {
      logger.info("The registration process has not yet been initiated for Host Id " + hostId);
    }
  }
  
  /**
   * calls the Entitlement call api as a periodic check.
   */
  public void checkEntitlement() {
    RetrieveEntitlements re = new RetrieveEntitlements(lrt);
    checkEntitlement(re, 100L, true);  
  }

  /**
   * calls the Entitlement call api
   * If Entitlement call api successfully fetches entitlement, it declares
   * success and if fails and if period checkEntitlement, a limited number of
   * retry attempts will be carried out
   *
   * @param re The helper class for entitlement calls.
   * @param retryDelay The delay before the next retry attempt.
   * @param isPeriodicCheck If true, this entitlement check was triggered by the 
   *         EntitlementCheck class and we can allow for periodic re-attempts.
   */
  public void checkEntitlement(RetrieveEntitlements re, long retryDelay, boolean isPeriodicCheck) {
    if (!EntitlementUtil.isRegistered()) {
      logger.severe("Host Id " + Nre.getHostId() + " has not been registered with the entitlement system, so the entitlement check cannot proceed.");
      Nre.licenseFailure();
    }
    EntitlementStatus entitlementStatus = re.retrieveEntitlements(retryDelay);
    updateEntitlementStatus(entitlementStatus);

    if (!entitlementStatus.isSuccess()) {

      // Only periodic checks failing with a retry code (10 or 20) use the failure budget. With the
      // default limit of 3, the warnings report 2, 1 and 0 attempts remaining, and the third such
      // failure raises a license failure.
      if (isPeriodicCheck && entitlementStatus.isFailure() && isRetryCode(entitlementStatus.getCode())) {
        ++periodicCheckFailureCount;
        // Remaining attempts are limit minus failures so far, e.g. 3 - 1 = 2 after the first
        // failure.
        logger.warning("Entitlement check failed (" + entitlementStatus.getCode() + "). "
          + (periodicFailureLimit - periodicCheckFailureCount) + " attempts remaining.");

        if (periodicCheckFailureCount >= periodicFailureLimit) {
          // periodic retry attempts failed, penalty period.
          logger.severe("The entitlement check failed for Host Id " + Nre.getHostId() + '.');
          Nre.licenseFailure();
        }
        return;
      }

      if (entitlementStatus.isRestore()) {
        // There is currently no handling of the RESTORE code, it may just require manual
        // intervention to handle.
        logger.warning("Restore workflow is not yet supported - manual recovery is required.");
        Nre.licenseFailure(isPeriodicCheck);
        return;
      }

      // Only the first invalid refresh token marks the host as cloned, deletes licenses and
      // certificates, and raises the failure. Later ones, once the status reads "cloned", only
      // log.
      if (entitlementStatus.isInvalidRefreshToken()) {
          if (!"cloned".equals(SubscriptionLicenseUtil.getHostIdStatus())) {
            try {
              createClonedFile();
              deleteLicensesAndCertificatesFile();
            } catch (Exception e) {
              logger.severe("Failed to generate cloned file or delete licenses/certificates: " + e.getMessage());
            }

            Nre.licenseFailure(isPeriodicCheck);
          }
          logger.severe("This instance has been cloned. Please regenerate Host Id and register.");
        return;
      }

      logger.severe("The entitlement check failed for Host Id " + Nre.getHostId() + '.');
      Nre.licenseFailure(isPeriodicCheck);
      return;
    }

    // Licenses are reloaded only after a periodic check that reported updated licenses; the
    // startup check does not reload here.
    if (entitlementStatus.isSuccess() && isPeriodicCheck && re.isLicenseUpdated()) {
        reload();
    }

    logger.info("Entitlement check succeeded.");
    try {
      // Any successful check removes the cloned marker file.
      deleteClonedFile();
    } catch (IOException e) {
      logger.severe("Failed to delete cloned file: " + e.getMessage());
    }
  }

  /**
   * Inform listeners that a new "entitlementCheckin" event has occurred.
   */
  void updateEntitlementStatus(EntitlementStatus status) {
    // Listeners sit in a HashSet, so each is notified once per status in no fixed order, and
    // duplicates are ignored on add.
    for (EntitlementStatusListener listener : listeners) {
      listener.entitlementCheckin(status);
    }
  }

  /**
   * Add a listener to the list of objects that will be notified of entitlement check-ins.
   *
   * @param listener the listener to add.
   */
  public void addEntitlementStatusListener(EntitlementStatusListener listener) {
    listeners.add(listener);
  }

  /**
   * Remove a listener from the list of objects that will be notified of entitlement check-ins.
   *
   * @param listener the listener to remove.
   */
  public void removeEntitlementStatusListener(EntitlementStatusListener listener) {
    listeners.remove(listener);
  }

  /**
   * Performs an entitlements API call with the current LRT and returns the result.
   * 
   * @return An EntitlementStatus containing the response from the entitlement server.
   */
  public EntitlementStatus getLicenseUpdate() {
    // Update LRT refresh increment
    lrt.updateRefreshIncrement();
    // Prepare LicenseUpdate request body
    JSONObject requestBody = new JSONObject()
      .put("nreId", lrt.getNreId())
      .put("productId", lrt.getProductId())
      .put("refreshIncrement", lrt.getRefreshIncrement())
      .put("restoreId", lrt.getRestoreId())
      .put("nonce", lrt.getNonce());
    RetrieveEntitlements re = new RetrieveEntitlements(lrt);
    EntitlementStatus status = getLicenseUpdate(requestBody, re);
    updateEntitlementStatus(status);
    return status;
  }

  /**
   * Performs an entitlements API call with the given request body and returns the result.
   *
   * @param requestBody The LicenseUpdate request body to send to the entitlement server
   * @param re The helper class for entitlement calls.
   * @return An EntitlementStatus containing the response from the entitlement server.
   */

  public EntitlementStatus getLicenseUpdate(JSONObject requestBody, RetrieveEntitlements re) {
    try {
      /*
       Call Entitlements API to fetch entitlement.
       For each license received, write it and collect it if it was updated.
       */
      List<XElem> ll = new ArrayList<>();
      EntitlementStatus es = re.entitlementsApi(requestBody, false);

      if (!es.isSuccess()) {
        // Unexpected response.
        logger.warning("Subscription license update failed: " + es.getMessage());
        return es;
      }

      XElem licenseElems[] = es.getLicenses().elems("license");
      for (XElem elem : licenseElems) {
        SubscriptionLicenseUtil slu = SubscriptionLicenseUtil.getInstance();
        if (slu.writeLicense(elem)) {
          VendorLicense license = VendorLicense.make("entitlement", elem);
          logger.info("Subscription license updated for vendor: " + license.getVendor());
          ll.add(elem);
        }
      }

      if (ll.isEmpty()) {
        // If we don't have a new license, it still counts as a success but we send back the original
        // message to avoid creating a new one.
        logger.warning("Subscription license update request did not find any updates");
        // No license was newer, but the result still counts as a success. It is a new status
        // carrying the server's original code and message.
        return new EntitlementStatus(EntitlementState.SUCCESS, es.getCode(), es.getMessage());
      }

      // Creating a combined response to retain all of the license elements in one reply and not share
      // the reference to the entitlement endpoint response.
      EntitlementStatus response = new EntitlementStatus(EntitlementState.SUCCESS, 200, "");
      
      for (XElem l : ll) {
        response.addEntitlement(l);
      }
      return response;

    } catch (Exception e) {
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.WARNING, "Subscription license update exception", e);
      } else {
        logger.log(Level.WARNING, "Subscription license update exception: " + e.getMessage());
      }
      // Every exception becomes a FAILURE status with code 500, so callers never see a throw from
      // this method.
      return new EntitlementStatus(EntitlementState.FAILURE, 500, e.getMessage());
    }
  }

  /** returns true if subscription license failures are likely to be transient.
   *
   * @param code to be evaluated
   * @return true if retry is likely to be appropriate, and false for a fault in the call
   */
  private boolean isRetryCode(int code) {
    // Codes 10 and 20 are the only ones treated as transient for the periodic retry budget.
    return (code == 10 || code == 20);
  }

  /**
   * Loads the correct public key from the certificate file and validates the license
   * file signature.
   *
   * @param licenseElem The License XElem, AKA entitlement/licenses/license
   * @param certificateFile The certificate file used to verify the license signature
   * @return true if the license signature can be verified, false if not.
   */
  public boolean isLicenseSignatureValid(XElem licenseElem, File certificateFile) {
    CertificateFile cert = new CertificateFile(certificateFile);
    cert.load(this);
    
    XElem sigElem = licenseElem.elem("signature");

    // Read the public key
    PublicKey publicKey = cert.getPublicKey();
    // Read the Base64-encoded signature bytes
    byte[] sig = Base64.getMimeDecoder().decode(sigElem.string());

    // Mutates the caller's element: the signature is removed before re-encoding because it was
    // computed over the XML without it. After this call the element no longer holds its signature,
    // even when verification fails.
    licenseElem.removeContent(sigElem);

    try {
      // Re-encode the license XML without its signature
      byte[] xml = LicenseUtil.encode(licenseElem);
      // Then perform the verification
      if (!LicenseUtil.verify(xml, sig, publicKey)) {
        logger.log(Level.WARNING, "License signature verification failed.");
        return false;
      }
    } catch (Exception e) {
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.WARNING, "License signature validation caused exception", e);
      } else {
        logger.log(Level.WARNING, "License signature validation caused exception: " + e.getMessage());
      }
      return false;
    }

    logger.log(Level.FINE, "License signature verification succeeded.");
    return true;
  }

  /**
   * Load licenses from the subscription licenses directory.
   */
  @Override
  protected LicenseFile[] loadLicenses() {
    ArrayList<LicenseFile> v = new ArrayList<>();
    File srcDir = getSubscriptionLicenseDirectory();
    File[] list = srcDir.listFiles();
    if (list != null) {
      for (File file : list) {
        // The ".license" suffix is matched case-insensitively. An unreadable or missing directory
        // gives an empty array.
        if (file.getName().toLowerCase().endsWith(".license")) {
          LicenseFile lic = new SubscriptionLicense(file);
          lic.load(this);
          v.add(lic);
        }
      }
    }
    return v.toArray(new LicenseFile[0]);
  }

  /**
   * Return the directory where license files are stored.
   */
  @Override
  protected File getLicensingDirectory() {
    return getSubscriptionDirectory();
  }

  /**
   * Return the subscription directory.
   * Automatically create it if it doesn't exist.
   *
   * @return The subscription directory File.
   */
  public static File getSubscriptionDirectory() {
    if (!SUBSCRIPTION_DIRECTORY.exists()) {
      try {
        // createDirectory fails when the parent is missing or on any I/O error, and the caller
        // gets an unchecked exception.
        Files.createDirectory(SUBSCRIPTION_DIRECTORY.toPath());
      } catch (IOException ioe) {
        throw new RuntimeException("Unable to create the subscription license folder " + SUBSCRIPTION_DIRECTORY, ioe);
      }
    }

    return SUBSCRIPTION_DIRECTORY;
  }

  /**
   * Return the subscription certificate directory.
   * Automatically create it if it doesn't exist.
   *
   * @return The subscription certificate directory File.
   */
  public static File getSubscriptionCertificateDirectory() {
    if (!CERTIFICATE_DIRECTORY.exists()) {
      if (!CERTIFICATE_DIRECTORY.mkdir()) {
        throw new RuntimeException("Unable to create the certificate folder");
      }
    }

    return CERTIFICATE_DIRECTORY;
  }

  /**
   * Return the subscription license directory.
   * Automatically create it if it doesn't exist.
   *
   * @return The subscription license directory File.
   */
  public static File getSubscriptionLicenseDirectory() {
    if (!LICENSE_DIRECTORY.exists()) {
      if (!LICENSE_DIRECTORY.mkdir()) {
        throw new RuntimeException("Unable to create the subscription licenses folder");
      }
    }

    return LICENSE_DIRECTORY;
  }

  public CertificateFile getCertificateForVendor(String vendor) {
    CertificateFile cert = null;
    NLicenseManager licenseManager = Nre.getLicenseManager();

    try {
      // If the lookup throws, certificates are requested from the server once and the lookup is
      // repeated. Returns null if both attempts fail.
      cert = licenseManager.getCertificate(vendor);
    } catch (Exception e) {
      RequestCertificates rc = new RequestCertificates();
      updateCertificates(rc, vendor);
      // Try once more to get a certificate.
      try {
        cert = licenseManager.getCertificate(vendor);
      } catch (Exception ignore) {
      }
    }

    return cert;
  }

  /**
   * A helper class to read subscription license files.
   */
  public static class SubscriptionLicense
    extends LicenseFile {
    /**
     * constructor.
     *
     * @param file -  A file.
     */
    public SubscriptionLicense(File file) {
      this.file = file;
    }

    /**
     * Return the license file name as the license name.
     *
     * @return:  the license name string
     */
    @Override
    protected String getLicenseName() {
      return file.getName();
    }

    /**
     * Return the root of the license XML document.
     *
     * @return: the root of the license XML document.
     * @throws Exception -  If unable to get the root.
     */
    @Override
    protected XElem getRoot()
      throws Exception {
      try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file))) {
        return XParser.make(bufferedInputStream).parse(false);
      }
    }

    /**
     * check whether the Host Id matches the server and return true if match.
     *
     * @return: true if Host Id matches server.
     */
    @Override
    protected boolean isLicenseHostIdValid() {
      // hostId is the value read from the license file, compared with this host's current Id.
      return hostId.equals(Nre.getHostId());
    }

    File file;
  } 

  /**
   * RotateKeysApi api request handling
   */
  public void rotateKeysApi() {
    Nre.initNiagaraHomeForLicense();
    if (SubscriptionLicenseUtil.getLicenseMode() != LicenseMode.SUBSCRIPTION) {
      logger.info("This Host Id " + Nre.getHostId() + " is not configured for subscription licensing.");
      return;
    }

    try {
      RotateKeys rotateKeys = new RotateKeys();
      rotateKeys.rotateKeysApi();
    } catch (EntitlementException e) {
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.SEVERE, "Key rotation failed", e);
      }
      else {
        logger.log(Level.SEVERE, "Key rotation failed");
      }
    }
  }

  public void rotateKeys() {
    rotateKeys(ROTATE_KEYS_RETRY_DELAY_MS);
  }

  public void rotateKeys(long retryDelay) {
    try {
      ROTATE_KEYS.rotateKeysApi();
    } catch (EntitlementException e) {
      String message = "Key rotation failure \"" + e.getMessage() +  "\", retrying in " + retryDelay + "ms";
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.WARNING, message, e);
      } else {
        logger.log(Level.WARNING, message);
      }

      // Each retry doubles the delay: 100, 200, 400, 800 ms and so on. The doubled value is
      // compared with the time left until the next scheduled rotation check before sleeping, so
      // retries stop once they would run past that check.
      long nextAttempt = retryDelay * 2;
      long nextRotationCheck = Long.MAX_VALUE;

      if (keyRotation != null) {
        // Bound in milliseconds: the time left until the next scheduled run plus one more check
        // period (86,400,000 ms). With no scheduled task the bound stays Long.MAX_VALUE.
        nextRotationCheck = keyRotation.getDelay(TimeUnit.MILLISECONDS)
          + (ROTATE_KEYS_CHECK_FREQ.get(ChronoUnit.SECONDS) * 1000);
      }

      if (nextRotationCheck > nextAttempt) {
        try {
          // Sleeps on the calling thread and retries by recursion, so each failed attempt adds a
          // stack frame. An interrupt, such as cancel(true) in shutdown, ends the retries
          // silently.
          Thread.sleep(retryDelay);
          rotateKeys(nextAttempt);
        } catch (InterruptedException ignore) {
        }
      }
    }
  }

  /**
   * Regenerates the Host Id and logs the new value, or logs the failure.
   */
  public void regenerateNreId() {
    try {
      String hostId = SubscriptionLicenseUtil.regenerateNreId();
      logger.info("Successfully regenerated Host Id. New Host Id: " + hostId);
    } catch (IOException e) {
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.SEVERE, "Failed to regenerate Host Id: " + e.getMessage(), e);
      } else {
        logger.severe("Failed to regenerate Host Id: " + e.getMessage());
      }
    }
  }

  @Override
  public void dump(PrintWriter out) {
    super.dump(out);
    out.println("");
    out.println("Entitlement");

    if (EntitlementUtil.isRegistered()) {
      out.println("  Registered at " + EntitlementUtil.getRegistrationTime());
      out.println("  Last entitlement check: " + EntitlementCheck.getLastRunInstant().toString());

      if (entitlementCheck != null) {
        long delaySecondsLeft = entitlementCheck.getDelay(TimeUnit.SECONDS);
        // The next check time is estimated from the delay left on the scheduled task.
        out.println("  Next entitlement check: " + Instant.now().plusSeconds(delaySecondsLeft).toString());
      }
    } else {
      out.println("  Not Registered");
    }
  }

  /**
   * Creates the cloned file, which indicates the hostId has been reported cloned.
   */
  private synchronized void createClonedFile() throws IOException {
    // createNewFile succeeds only when the file is absent, so the first timestamp is kept on
    // repeated marking.
    if (CLONED_FILE.createNewFile()) {
      try (DataOutputStream out = new DataOutputStream(new FileOutputStream(CLONED_FILE))) {
        out.writeUTF(Instant.now().toString());
      }
    }
  }

  /**
   * Deletes the cloned file, which indicates the hostId is no longer reported cloned.
   */
  private synchronized void deleteClonedFile() throws IOException {
    FileUtil.delete(CLONED_FILE);
  }

  /**
   * Delete the "licenses" and "certificates" directories.
   */
  private synchronized void deleteLicensesAndCertificatesFile() throws IOException {
    if (LICENSE_DIRECTORY.exists()) {
      deleteDirectoryContents(LICENSE_DIRECTORY);
    }
    if (CERTIFICATE_DIRECTORY.exists()) {
      deleteDirectoryContents(CERTIFICATE_DIRECTORY);
    }
  }

  /**
   * Helper method to delete a directory and its contents.
   */
  private static void deleteDirectoryContents(File directory) throws IOException {
    // Deletes the directory itself as well as its contents. It stops at the first entry that
    // cannot be deleted, and entries removed before that stay removed. The directory getters
    // recreate the directory on next use.
    File[] files = directory.listFiles();
    if (files != null) { // null if the directory cannot be listed
      for (File file : files) {
        if (file.isDirectory()) {
          deleteDirectoryContents(file);
        } else {
          if (!file.delete()) {
            throw new IOException("Unable to delete file: " + file.getName());
          }
        }
      }
    }
    if (!directory.delete()) {
      throw new IOException("Unable to delete directory: " + directory.getName());
    }
  }

  /**
   * A single thread, so the entitlement check and the key rotation tasks never run at the same
   * time; a long run of one delays the other.
   */
  private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
  
  private ScheduledFuture<?> keyRotation;
  private ScheduledFuture<?> entitlementCheck;

  private static final File SUBSCRIPTION_DIRECTORY = new File(Nre.getNiagaraHome(), "security" + File.separator + "subscription");
  private static final File CERTIFICATE_DIRECTORY = new File(SUBSCRIPTION_DIRECTORY, "certificates");
  private static final File LICENSE_DIRECTORY = new File(SUBSCRIPTION_DIRECTORY, "licenses");
  private static final File CLONED_FILE = new File(SUBSCRIPTION_DIRECTORY, ".cloned");
  private static final RotateKeys ROTATE_KEYS = new RotateKeys();
  /** How often to check whether the keys need to be rotated. */
  private static final TemporalAmount ROTATE_KEYS_CHECK_FREQ = Duration.ofDays(1);
  /** The age after which the keys need to be rotated. */
  private static final TemporalAmount KEY_ROTATION_FREQUENCY = Period.ofDays(90);
  private static final long ROTATE_KEYS_RETRY_DELAY_MS = 100L;

  /** We allow a number of periodic entitlement check failures before triggering a license failure event. */
  private int periodicCheckFailureCount = 0;
  /**
   * Defaults used until the subscription feature overrides them: a limit of 3 failures and a
   * 6-hour check period.
   */
  private int periodicFailureLimit = Integer.parseInt(SUBSCRIPTION_CHECK_RETRY_LIMIT_DEFAULT);

  /** The default interval between entitlement checks, which can be overridden by the subscription license feature. */
  private TemporalAmount entitlementCheckFrequency = Duration.ofHours(Integer.parseInt(SUBSCRIPTION_CHECK_FREQUENCY_DEFAULT));

  /** Added to the initial delay of the entitlement check, so the first check does not run right at startup. */
  static final long THIRTY_MINUTES = Duration.ofMinutes(30).getSeconds();

  /** The initial retry delay for the entitlement check. */
  static final long ENTITLEMENT_RETRY_DELAY_MS = 100L;

  /** during periodic entitlement checks, we notify listeners for event tracking purposes. */
  private final Set<EntitlementStatusListener> listeners = new HashSet<>();

  private static final Logger logger = Logger.getLogger("sys.license");

  private static final String SUBSCRIPTION_FEATURE_VENDOR = "tridium";
  private static final String SUBSCRIPTION_CHECK_RETRY_LIMIT_DEFAULT = "3";
  private static final String SUBSCRIPTION_CHECK_FREQUENCY_DEFAULT = "6";
  public static final String SUBSCRIPTION_FEATURE_NAME = "subscriptionTest";
  private static final String SUBSCRIPTION_CHECK_RETRY_LIMIT = "entitlementCheckRetry.limit";
  private static final String SUBSCRIPTION_CHECK_FREQUENCY = "entitlementCheckFrequency";

  private static LicenseRefreshToken lrt;
}
