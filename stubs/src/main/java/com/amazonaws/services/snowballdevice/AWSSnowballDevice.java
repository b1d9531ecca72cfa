// Stand-in (stubs/) for the device SDK's client interface: one method per operation that the
// commands call. AWSSnowballDeviceClientFactory.newClient gives the working implementation, which sends
// each call to the device as JSON over HTTPS; a call with no result in use returns nothing.
package com.amazonaws.services.snowballdevice;

import com.amazonaws.services.snowballdevice.model.AssociateDeviceRequest;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesResult;
import com.amazonaws.services.snowballdevice.model.ConfigureAutoUpdateStrategyRequest;
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationResult;
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceRequest;
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceResult;
import com.amazonaws.services.snowballdevice.model.DeleteAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.DeleteVirtualNetworkInterfaceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsRequest;
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsResult;
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesRequest;
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesResult;
import com.amazonaws.services.snowballdevice.model.DescribeClusterRequest;
import com.amazonaws.services.snowballdevice.model.DescribeClusterResult;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceResult;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareResult;
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportRequest;
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportResult;
import com.amazonaws.services.snowballdevice.model.DescribeServiceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeServiceResult;
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesRequest;
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesResult;
import com.amazonaws.services.snowballdevice.model.DisassociateDeviceRequest;
import com.amazonaws.services.snowballdevice.model.DownloadUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.GetCertificateRequest;
import com.amazonaws.services.snowballdevice.model.GetCertificateResult;
import com.amazonaws.services.snowballdevice.model.GetLogRequest;
import com.amazonaws.services.snowballdevice.model.GetLogResult;
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyRequest;
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyResult;
import com.amazonaws.services.snowballdevice.model.InstallUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.ListAccessKeysRequest;
import com.amazonaws.services.snowballdevice.model.ListAccessKeysResult;
import com.amazonaws.services.snowballdevice.model.ListCertificatesRequest;
import com.amazonaws.services.snowballdevice.model.ListCertificatesResult;
import com.amazonaws.services.snowballdevice.model.ListLogsRequest;
import com.amazonaws.services.snowballdevice.model.ListLogsResult;
import com.amazonaws.services.snowballdevice.model.ListServicesRequest;
import com.amazonaws.services.snowballdevice.model.ListServicesResult;
import com.amazonaws.services.snowballdevice.model.RebootDeviceRequest;
import com.amazonaws.services.snowballdevice.model.StartLogsExportRequest;
import com.amazonaws.services.snowballdevice.model.StartServiceRequest;
import com.amazonaws.services.snowballdevice.model.StopLogsExportRequest;
import com.amazonaws.services.snowballdevice.model.StopServiceRequest;
import com.amazonaws.services.snowballdevice.model.UnlockClusterRequest;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceRequest;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationResult;
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceRequest;

public interface AWSSnowballDevice {
    void unlockDevice(UnlockDeviceRequest request);

    DescribeDeviceResult describeDevice(DescribeDeviceRequest request);

    void unlockCluster(UnlockClusterRequest request);

    DescribeClusterResult describeCluster(DescribeClusterRequest request);

    void associateDevice(AssociateDeviceRequest request);

    void disassociateDevice(DisassociateDeviceRequest request);

    CreateVirtualNetworkInterfaceResult createVirtualNetworkInterface(CreateVirtualNetworkInterfaceRequest request);

    DescribeVirtualNetworkInterfacesResult describeVirtualNetworkInterfaces(DescribeVirtualNetworkInterfacesRequest request);

    void updateVirtualNetworkInterface(UpdateVirtualNetworkInterfaceRequest request);

    void deleteVirtualNetworkInterface(DeleteVirtualNetworkInterfaceRequest request);

    CreateAutoStartConfigurationResult createAutoStartConfiguration(CreateAutoStartConfigurationRequest request);

    DescribeAutoStartConfigurationsResult describeAutoStartConfigurations(DescribeAutoStartConfigurationsRequest request);

    UpdateAutoStartConfigurationResult updateAutoStartConfiguration(UpdateAutoStartConfigurationRequest request);

    void deleteAutoStartConfiguration(DeleteAutoStartConfigurationRequest request);

    ListServicesResult listServices(ListServicesRequest request);

    DescribeServiceResult describeService(DescribeServiceRequest request);

    void startService(StartServiceRequest request);

    void stopService(StopServiceRequest request);

    ListAccessKeysResult listAccessKeys(ListAccessKeysRequest request);

    GetSecretAccessKeyResult getSecretAccessKey(GetSecretAccessKeyRequest request);

    ListCertificatesResult listCertificates(ListCertificatesRequest request);

    GetCertificateResult getCertificate(GetCertificateRequest request);

    ListLogsResult listLogs(ListLogsRequest request);

    GetLogResult getLog(GetLogRequest request);

    DescribeLogsExportResult describeLogsExport(DescribeLogsExportRequest request);

    void startLogsExport(StartLogsExportRequest request);

    void stopLogsExport(StopLogsExportRequest request);

    CheckForUpdatesResult checkForUpdates(CheckForUpdatesRequest request);

    void downloadUpdates(DownloadUpdatesRequest request);

    void installUpdates(InstallUpdatesRequest request);

    void rebootDevice(RebootDeviceRequest request);

    DescribeDeviceSoftwareResult describeDeviceSoftware(DescribeDeviceSoftwareRequest request);

    void configureAutoUpdateStrategy(ConfigureAutoUpdateStrategyRequest request);

    DescribeAutoUpdateStrategiesResult describeAutoUpdateStrategies(DescribeAutoUpdateStrategiesRequest request);

    /**
     * Waits for states of this device, polling it through this client.
     */
    AWSSnowballDeviceWaiters waiters();
}
