package reporting

typealias ReportInfo = app.report.ReportData

typealias ReportRequest = app.report.model.ReportRequest
